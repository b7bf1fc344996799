/*
 * Builds the concrete binding for the inverter filter sheet. The static table sViewsWithIds maps
 * each view ID to a slot in the array that mapBindings fills from the inflated tree, and the
 * constructor casts those slots into the base class fields. Slots 0 to 2 hold the root, an inner
 * LinearLayout and an included split-line layout, which are kept privately. No variables are
 * bound, so the dirty flag only records whether a rebind is pending, and executeBindings just
 * clears it.
 */
package lt.solvilor.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.chip.Chip;

import lt.solvilor.app.R;

@SuppressWarnings("ALL")
public class ModalBottomSheetInverterFilterBindingImpl extends ModalBottomSheetInverterFilterBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot numbers start at 3 because slots 0, 1 and 2 hold the views kept privately below; the
    // size 10 passed to mapBindings covers slots 0 to 9.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.drag_handle, 3);
    sViewsWithIds.put(R.id.scrollView, 4);
    sViewsWithIds.put(R.id.textCompose, 5);
    sViewsWithIds.put(R.id.btnLineChart, 6);
    sViewsWithIds.put(R.id.btnColumnChart, 7);
    sViewsWithIds.put(R.id.timeSelector, 8);
    sViewsWithIds.put(R.id.composeView, 9);
  }

  /**
   * Starts with all bits set; invalidateAll in the constructor narrows it to bit 0, the only flag
   * this binding uses.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  private final LinearLayout mboundView1;
  @Nullable
  private final IncludeHSplitLineBinding mboundView11;

  public ModalBottomSheetInverterFilterBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private ModalBottomSheetInverterFilterBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Each index must match the slot given to the same ID in sViewsWithIds; for example,
    // btnColumnChart is put at 7 and read from bindings[7], and a mismatched index would cast the
    // wrong view.
    super(bindingComponent, root, 0
        , (Chip) bindings[7]
        , (Chip) bindings[6]
        , (ComposeView) bindings[9]
        , (BottomSheetDragHandleView) bindings[3]
        , (ScrollView) bindings[4]
        , (ComposeView) bindings[5]
        , (LinearLayout) bindings[8]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    // mapBindings has already located these views, so their tags are cleared; setRootTag below
    // then attaches this binding to the root.
    this.mboundView0.setTag(null);
    this.mboundView1 = (LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    Object _mboundView11 = bindings[2];
    // If slot 2 is null, mboundView11 stays null; otherwise the included view is wrapped with
    // IncludeHSplitLineBinding.bind.
    this.mboundView11 = _mboundView11 != null ? IncludeHSplitLineBinding.bind((android.view.View) _mboundView11) : null;
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Marks bit 0 dirty under the lock, then schedules a rebind; requestRebind runs
        // executeBindings later rather than immediately.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit means a rebind is still pending; only executeBindings clears the flags.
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
  protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // No expressions are bound, so executing only resets the flags, and hasPendingBindings
      // returns false afterwards.
      mDirtyFlags = 0;
    }
  }
}
