/*
 * Resolves the filter sheet's views from an inflated tree and runs an empty binding cycle, because
 * the layout declares no variables or expressions. The constructor maps id-tagged views into a
 * slot array, hands the slots to the base class, tags the root, then marks itself dirty and asks
 * for a rebind. The dirty flag is the only mutable state and is read and written under the
 * instance lock. invalidateAll sets bit 0, hasPendingBindings reports any set bit, and
 * executeBindings clears it.
 */
package lt.solvilor.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds modal_bottom_sheet_usage_filter without any layout variables; it only hands out the views
 * found by id.
 */
public class ModalBottomSheetUsageFilterBindingImpl extends ModalBottomSheetUsageFilterBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the array built by mapBindings. Slot 0 holds the root
     * layout, so the seven ids use slots 1 to 7.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(lt.solvilor.app.R.id.scrollView, 1);
        sViewsWithIds.put(lt.solvilor.app.R.id.cbxWrap, 2);
        sViewsWithIds.put(lt.solvilor.app.R.id.textCompose, 3);
        sViewsWithIds.put(lt.solvilor.app.R.id.btnLineChart, 4);
        sViewsWithIds.put(lt.solvilor.app.R.id.btnColumnChart, 5);
        sViewsWithIds.put(lt.solvilor.app.R.id.timeSelector, 6);
        sViewsWithIds.put(lt.solvilor.app.R.id.composeView, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ModalBottomSheetUsageFilterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of eight covers the root plus the seven mapped slots. It must stay one above
        // the highest slot in sViewsWithIds, or a slot index falls outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ModalBottomSheetUsageFilterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's order, not slot order. For example,
        // btnColumnChart sits in slot 5 and btnLineChart in slot 4, so bindings[5] is passed
        // first. A local field count of 0 means no observables are tracked.
        super(bindingComponent, root, 0
            , (com.google.android.material.chip.Chip) bindings[5]
            , (com.google.android.material.chip.Chip) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.compose.ui.platform.ComposeView) bindings[7]
            , (android.widget.ScrollView) bindings[1]
            , (androidx.compose.ui.platform.ComposeView) bindings[3]
            , (android.widget.LinearLayout) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag on the root layout now that its view has been taken from slot 0.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, so a later lookup from that view finds it.
        setRootTag(root);
        // The field initializer set every flag bit right after the base constructor returned. This
        // call narrows the flags to 0x1L and schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the initial all-ones value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // With no layout variables there is nothing to store, and every id is answered with true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The whole bind step is clearing the flags under the lock; no view is written.
        // hasPendingBindings then returns false until the next invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
