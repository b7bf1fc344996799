/*
 * Connects the 13 slots of the sign-up finish layout to the base-class fields and drives one
 * included child binding, incSolvilor. The constructor links that child, clears the lookup tags,
 * tags the root and calls invalidateAll, which sets bit 0x2, invalidates the child and asks for a
 * rebind. On the next pass executeBindings clears the flags and, when 0x2 was set, gives
 * incSolvilor its fixed icon and title before running the child's bindings. A change notice from
 * the child sets bit 0x1, so hasPendingBindings sees pending work.
 */
package lt.solvilor.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lt.solvilor.app.R;

public class FragmentSignupFinishBindingImpl extends FragmentSignupFinishBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(13);
        // The view in slot 1 contains include_profile_ids. Its binding is stored in slot 3 and
        // becomes incSolvilor.
        sIncludes.setIncludes(1, 
            new String[] {"include_profile_ids"},
            new int[] {3},
            new int[] {lt.solvilor.app.R.layout.include_profile_ids});
        // These ids fill slots 2 and 4 to 12; slots 0 and 1 come from binding tags, which the
        // constructor clears afterwards.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(lt.solvilor.app.R.id.progressWrap, 2);
        sViewsWithIds.put(lt.solvilor.app.R.id.formWrap, 4);
        sViewsWithIds.put(lt.solvilor.app.R.id.profileWrap, 5);
        sViewsWithIds.put(lt.solvilor.app.R.id.tvFullName, 6);
        sViewsWithIds.put(lt.solvilor.app.R.id.imgProfileDecoBg, 7);
        sViewsWithIds.put(lt.solvilor.app.R.id.rvObjects, 8);
        sViewsWithIds.put(lt.solvilor.app.R.id.cbx_policy, 9);
        sViewsWithIds.put(lt.solvilor.app.R.id.cbx_marketing, 10);
        sViewsWithIds.put(lt.solvilor.app.R.id.cbx_ads, 11);
        sViewsWithIds.put(lt.solvilor.app.R.id.btnSignUp, 12);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public FragmentSignupFinishBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count 13 equals the IncludedLayouts size above, so mapBindings can fill every
        // index used in the constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentSignupFinishBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single observed field, incSolvilor, which onFieldChange handles as field 0.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[12]
            , (android.widget.CheckBox) bindings[11]
            , (android.widget.CheckBox) bindings[10]
            , (android.widget.CheckBox) bindings[9]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageView) bindings[7]
            , (lt.solvilor.app.databinding.IncludeProfileIdsBinding) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , bindings[2] != null ? lt.solvilor.app.databinding.IncludeProgressBinding.bind((android.view.View) bindings[2]) : null
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.TextView) bindings[6]
            );
        // Linking incSolvilor sends its rebind requests through this binding.
        setContainedBinding(this.incSolvilor);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Tags the root with this binding, so binding the same view again returns this instance.
        setRootTag(root);
        // Field initialisers set mDirtyFlags to all ones first, and this call narrows it to 0x2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 applies the fixed icon and title; bit 0x1 is left for change notices
                // from incSolvilor.
                mDirtyFlags = 0x2L;
        }
        incSolvilor.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work is pending while this binding or the included one still has dirty state.
        if (incSolvilor.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Nothing is stored, and every id is reported as handled.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child gets the same owner, so any lifecycle-aware observation inside it follows the
        // same lifecycle.
        incSolvilor.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Any local field other than 0 is unknown here and returns false, so no change is
                // recorded.
                return onChangeIncSolvilor((lt.solvilor.app.databinding.IncludeProfileIdsBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncSolvilor(lt.solvilor.app.databinding.IncludeProfileIdsBinding object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Flag 0 only marks work as pending. executeBindings runs incSolvilor
                        // whether or not it is set.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock lets a notice that arrives during this pass set
            // bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: right after construction dirtyFlags is 0x2, so the icon and title are set; a
        // pass caused only by a child notice carries 0x1 and skips this block.
        if ((dirtyFlags & 0x2L) != 0) {
                // AppCompatResources resolves the drawable through the root view's context, which
                // lets vector drawables load on older platform versions.
                this.incSolvilor.setIcon(androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.ic_solvilor));
                this.incSolvilor.setTitle(getRoot().getResources().getString(R.string.profile_selfservice_id));
        }
        // The child's own pending bindings run on every pass, after its icon and title have been
        // set.
        executeBindingsOn(incSolvilor);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): incSolvilor
        flag 1 (0x2L): null
    flag mapping end*/
}
