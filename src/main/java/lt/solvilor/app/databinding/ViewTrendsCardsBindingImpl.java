/*
 * Concrete data binding for view_trends_cards that resolves its child views once, at construction,
 * and has no expressions to evaluate afterwards. The public constructor maps views by id into an
 * array, the private one passes the three typed children up and calls invalidateAll. That marks
 * one dirty bit and schedules a rebind, and executeBindings only zeroes the bit again.
 */
package lt.solvilor.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import lt.solvilor.app.R;
import lt.solvilor.app.ui.usage.ui.SimilarTrends;
import lt.solvilor.app.ui.usage.ui.UsageTrends;

public class ViewTrendsCardsBindingImpl extends ViewTrendsCardsBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps each child id to its slot in the bindings array; slot 0 holds the root, so the children
    // take slots 1 to 3.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.composeTitle, 1);
    sViewsWithIds.put(R.id.usageTrends, 2);
    sViewsWithIds.put(R.id.similarTrends, 3);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;

  public ViewTrendsCardsBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 4 is the array size: the root plus the three id-mapped children.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ViewTrendsCardsBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.compose.ui.platform.ComposeView) bindings[1]
        , (lt.solvilor.app.ui.usage.ui.SimilarTrends) bindings[3]
        , (lt.solvilor.app.ui.usage.ui.UsageTrends) bindings[2]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    // The root's tag is cleared before setRootTag lets the library tag the root for this binding.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only bit used; any nonzero value keeps hasPendingBindings true until
        // executeBindings sets it to 0.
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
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
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
