/*
 * Concrete data binding for view_usage_trends that maps its views, wires in the nested header
 * binding, and otherwise has no expressions to evaluate. Construction fills an eight-slot array,
 * passes the typed views up, registers header as a contained binding and invalidates everything.
 * Its dirty flags and the header's own state are checked and refreshed together: invalidateAll,
 * hasPendingBindings and setLifecycleOwner each also act on header, and executeBindings clears
 * local flags before running header's bindings.
 */
package lt.solvilor.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import lt.solvilor.app.BR;
import lt.solvilor.app.R;
import lt.solvilor.app.ui.usage.ui.DonutPieChartView;
import lt.solvilor.app.widget.ChangeIndicator;

public class ViewUsageTrendsBindingImpl extends ViewUsageTrendsBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // 8 slots: root, header and six id-mapped children. setIncludes records that the root, slot 0,
    // contains one view_card_title_v1 include whose binding goes in slot 1.
    sIncludes = new ViewDataBinding.IncludedLayouts(8);
    sIncludes.setIncludes(0, 
            new String[] {"view_card_title_v1"},
            new int[] {1},
            new int[] {R.layout.view_card_title_v1});
    sViewsWithIds = new SparseIntArray();
    // Slots 2 to 7 are the id-mapped children, after the root in 0 and the header in 1.
    sViewsWithIds.put(R.id.tvTrendTitle, 2);
    sViewsWithIds.put(R.id.changeIndicator, 3);
    sViewsWithIds.put(R.id.tvCurrentTrend, 4);
    sViewsWithIds.put(R.id.tvPrevTrend, 5);
    sViewsWithIds.put(R.id.chart, 6);
    sViewsWithIds.put(R.id.tvChangeValue, 7);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;

  public ViewUsageTrendsBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private ViewUsageTrendsBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 1 local field: the header binding, observed as local field 0.
    super(bindingComponent, root, 1
        , (lt.solvilor.app.widget.ChangeIndicator) bindings[3]
        , (lt.solvilor.app.ui.usage.ui.DonutPieChartView) bindings[6]
        , (lt.solvilor.app.databinding.ViewCardTitleV1Binding) bindings[1]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[2]
        );
    // Makes header a contained binding, so the library handles its rebinding together with this
    // binding.
    setContainedBinding(this.header);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any nonzero value marks pending work here; header keeps its own dirty state, so it has
        // to be invalidated separately.
        mDirtyFlags = 0x2L;
    }
    header.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Work is pending if either this binding or the nested header has any.
    if (header.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
      // Forwarded so the included header uses the same lifecycle owner as this binding.
      header.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is the header binding; other ids report no change.
    switch (localFieldId) {
        case 0 :
            return onChangeHeader((lt.solvilor.app.databinding.ViewCardTitleV1Binding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeHeader(ViewCardTitleV1Binding HeaderViewCardTitleV1 , int fieldId) {
    switch (fieldId) {
      // Only a whole-object change (BR._all) sets header's bit 0x1 and reports true; other field
      // ids return false.
      case BR._all: {
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
    // Local flags are cleared first, then the header's pending bindings are executed; nothing else
    // here depends on the flags.
    executeBindingsOn(header);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): header 
    flag mapping end*/
}
