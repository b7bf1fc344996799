/*
 * Builds the progress-chart binding from an inflated root. The five id-mapped views are gathered
 * into a six-slot array and handed to the base class as typed fields. The root is then tagged and
 * the binding invalidated. With no variables or observed fields, rebinding only resets the one
 * dirty flag.
 */
package lt.solvilor.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ViewProgressChartBindingImpl extends ViewProgressChartBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 5 receive the views with these ids; slot 0 is reserved for the root.
        sViewsWithIds.put(lt.solvilor.app.R.id.tvTitle, 1);
        sViewsWithIds.put(lt.solvilor.app.R.id.tvValue, 2);
        sViewsWithIds.put(lt.solvilor.app.R.id.tvUnit, 3);
        sViewsWithIds.put(lt.solvilor.app.R.id.barProgress, 4);
        sViewsWithIds.put(lt.solvilor.app.R.id.tvSubtitle, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ViewProgressChartBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root at 0 plus the five id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ViewProgressChartBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order: barProgress comes from
        // slot 4, tvSubtitle from 5, tvTitle from 1, tvUnit from 3 and tvValue from 2.
        super(bindingComponent, root, 0
            , (lt.solvilor.app.ui.usage.ui.BarProgressView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root's own tag so only the tag set by setRootTag is left on the hierarchy.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Marks flag 0, the only flag, and then asks for a rebind.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True until the first rebind, because the flags field starts as all ones.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist; every call returns true without storing anything.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only resets the flags; there are no expressions to evaluate.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
