/*
 * Gives typed access to the title and description of the usage trends bottom sheet, with static
 * factories for binding that layout. Overloads without a component argument fetch
 * DataBindingUtil's default component and forward it to the deprecated overloads. Those overloads
 * inflate or bind through the data binding library with modal_bottom_sheet_usage_trends as the
 * fixed layout id.
 */
package lt.solvilor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import lt.solvilor.app.R;

/**
 * Data binding base for R.layout.modal_bottom_sheet_usage_trends: a title and a description.
 */
public abstract class ModalBottomSheetUsageTrendsBinding extends ViewDataBinding {
  @NonNull
  public final TextView usageDescr;

  @NonNull
  public final TextView usageTitle;

  /**
   * Takes the resolved views in description-then-title order and keeps them in final fields. The
   * local field count is handed unchanged to the base class.
   */
  protected ModalBottomSheetUsageTrendsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView usageDescr, TextView usageTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.usageDescr = usageDescr;
    this.usageTitle = usageTitle;
  }

  /**
   * Inflates with the default component; the tree is added to root only if attachToRoot is true.
   */
  @NonNull
  public static ModalBottomSheetUsageTrendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModalBottomSheetUsageTrendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path reaches this call, so each yields a binding for the trends layout.
    return ViewDataBinding.<ModalBottomSheetUsageTrendsBinding>inflateInternal(inflater, R.layout.modal_bottom_sheet_usage_trends, root, attachToRoot, component);
  }

  @NonNull
  public static ModalBottomSheetUsageTrendsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and attach off, the caller must place getRoot() itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModalBottomSheetUsageTrendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means no parent layout params are applied during inflation.
    return ViewDataBinding.<ModalBottomSheetUsageTrendsBinding>inflateInternal(inflater, R.layout.modal_bottom_sheet_usage_trends, null, false, component);
  }

  @NonNull
  public static ModalBottomSheetUsageTrendsBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModalBottomSheetUsageTrendsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid because the lookup is keyed by the trends layout id.
    return (ModalBottomSheetUsageTrendsBinding)bind(component, view, R.layout.modal_bottom_sheet_usage_trends);
  }
}
