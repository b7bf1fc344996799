/*
 * Builds the concrete binding for the "object added" sheet. sViewsWithIds assigns slots 1 to 5 to
 * the five ID-bearing views, and slot 0 holds the root LinearLayout. mapBindings fills a six-slot
 * array from the inflated tree, and the constructor casts each slot into the matching base class
 * field. No variables are bound, so the dirty-flag methods only track a pending rebind, and
 * executeBindings clears it.
 */
package lt.solvilor.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;

import lt.solvilor.app.R;

@SuppressWarnings("ALL")
public class ModalBottomSheetObjectAddedBindingImpl extends ModalBottomSheetObjectAddedBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot 0 is the root, so the IDs take slots 1 to 5, and the array size 6 passed to mapBindings
    // covers them.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.drag_handle, 1);
    sViewsWithIds.put(R.id.imgIcon, 2);
    sViewsWithIds.put(R.id.addObjectTitle, 3);
    sViewsWithIds.put(R.id.addObjectDescr, 4);
    sViewsWithIds.put(R.id.btnOkay, 5);
  }

  /**
   * All bits start set until invalidateAll in the constructor narrows the flags to bit 0.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
  @NonNull
  private final LinearLayout mboundView0;

  public ModalBottomSheetObjectAddedBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private ModalBottomSheetObjectAddedBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the base constructor's order, not slot order; for example, addObjectDescr
    // comes first and reads bindings[4], the slot its ID was given.
    super(bindingComponent, root, 0
        , (TextView) bindings[4]
        , (TextView) bindings[3]
        , (Button) bindings[5]
        , (BottomSheetDragHandleView) bindings[1]
        , (ImageView) bindings[2]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    // The root tag is cleared after mapBindings has used it, and setRootTag then links this
    // binding to the root view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0 is the only flag; requestRebind schedules executeBindings rather than running it
        // at once.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // A nonzero value means a rebind is pending; executeBindings resets it to 0.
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
      // With no bound expressions, executing only clears the dirty flags.
      mDirtyFlags = 0;
    }
  }
}
