/*
 * Binds modal_bottom_sheet_price_filter, which has no variables. sViewsWithIds assigns the five id
 * views to slots 1 to 5, mapBindings fills a six-slot array, and the constructor casts each slot
 * and hands it to the superclass. invalidateAll and executeBindings only set and clear one dirty
 * bit, so a rebind never touches the views.
 */
package lt.solvilor.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds modal_bottom_sheet_price_filter without any layout variables; it only hands out the views
 * found by id.
 */
public class ModalBottomSheetPriceFilterBindingImpl extends ModalBottomSheetPriceFilterBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root; the numbers here are slot indexes that the constructor reads back.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(lt.solvilor.app.R.id.textCompose, 1);
        sViewsWithIds.put(lt.solvilor.app.R.id.btnLineChart, 2);
        sViewsWithIds.put(lt.solvilor.app.R.id.btnColumnChart, 3);
        sViewsWithIds.put(lt.solvilor.app.R.id.timeSelector, 4);
        sViewsWithIds.put(lt.solvilor.app.R.id.composeView, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ModalBottomSheetPriceFilterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root plus the five id views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ModalBottomSheetPriceFilterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the superclass parameters, not the slot numbers. Slot 3 is btnColumnChart,
        // slot 2 btnLineChart, slot 5 composeView, slot 1 textCompose and slot 4 timeSelector. A
        // wrong index between the two chips or the two ComposeViews would still compile.
        super(bindingComponent, root, 0
            , (com.google.android.material.chip.Chip) bindings[3]
            , (com.google.android.material.chip.Chip) bindings[2]
            , (androidx.compose.ui.platform.ComposeView) bindings[5]
            , (androidx.compose.ui.platform.ComposeView) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Only the root's tag is cleared; the other views are located by id.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This single bit has no variable behind it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true until the first executeBindings after construction.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered; the count passed up to the superclass is 0.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view is written; the pass only clears the flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
