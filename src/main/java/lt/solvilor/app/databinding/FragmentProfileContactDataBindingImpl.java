/*
 * Maps the six slots of the profile contact layout into the base-class fields; there are no
 * expressions to evaluate. mapBindings fills the slots using the id table, then the constructor
 * tags the root and calls invalidateAll. executeBindings only clears the single dirty bit, so
 * hasPendingBindings turns false after the first pass.
 */
package lt.solvilor.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentProfileContactDataBindingImpl extends FragmentProfileContactDataBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layout carries a binding here; progressWrap in slot 1 is found by id and
        // wrapped with IncludeProgressBinding.bind in the constructor.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(lt.solvilor.app.R.id.progressWrap, 1);
        sViewsWithIds.put(lt.solvilor.app.R.id.formWrap, 2);
        sViewsWithIds.put(lt.solvilor.app.R.id.etEmail, 3);
        sViewsWithIds.put(lt.solvilor.app.R.id.etPhone, 4);
        sViewsWithIds.put(lt.solvilor.app.R.id.btnSaveContacts, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentProfileContactDataBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentProfileContactDataBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, so onFieldChange has no case to handle.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[5]
            , (android.widget.EditText) bindings[3]
            , (lt.solvilor.app.widget.PhoneEditText) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , bindings[1] != null ? lt.solvilor.app.databinding.IncludeProgressBinding.bind((android.view.View) bindings[1]) : null
            );
        // Slot 0 is the root, located through its binding tag, which is then cleared.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit; it makes the first pass run, and hasPendingBindings reports
                // it until that pass runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Nothing is stored, and every id is reported as handled.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass; no view property is set.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
