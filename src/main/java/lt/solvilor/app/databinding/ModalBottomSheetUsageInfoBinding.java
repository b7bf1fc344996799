/*
 * Exposes the title and description text views of the usage info bottom sheet, along with the
 * static ways to obtain a binding for that layout. The inflate and bind overloads that take no
 * component look up DataBindingUtil's default component. They pass it to the deprecated overloads,
 * which call into the data binding library with the layout id fixed.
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
 * Data binding base for R.layout.modal_bottom_sheet_usage_info: a title and a description.
 */
public abstract class ModalBottomSheetUsageInfoBinding extends ViewDataBinding {
  @NonNull
  public final TextView usageDescr;

  @NonNull
  public final TextView usageTitle;

  /**
   * Keeps the two text views a subclass resolved. The parameter order puts usageDescr before
   * usageTitle, so callers must pass them in that order.
   */
  protected ModalBottomSheetUsageInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView usageDescr, TextView usageTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.usageDescr = usageDescr;
    this.usageTitle = usageTitle;
  }

  /**
   * Uses the default component; attachToRoot decides whether the inflated tree is added to root.
   */
  @NonNull
  public static ModalBottomSheetUsageInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModalBottomSheetUsageInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The fixed layout id here is what ties every overload to modal_bottom_sheet_usage_info.
    return ViewDataBinding.<ModalBottomSheetUsageInfoBinding>inflateInternal(inflater, R.layout.modal_bottom_sheet_usage_info, root, attachToRoot, component);
  }

  @NonNull
  public static ModalBottomSheetUsageInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, which leaves placing getRoot() to the caller.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModalBottomSheetUsageInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ModalBottomSheetUsageInfoBinding>inflateInternal(inflater, R.layout.modal_bottom_sheet_usage_info, null, false, component);
  }

  @NonNull
  public static ModalBottomSheetUsageInfoBinding bind(@NonNull View view) {
    // Binds an existing view inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModalBottomSheetUsageInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type because the lookup uses this layout's id.
    return (ModalBottomSheetUsageInfoBinding)bind(component, view, R.layout.modal_bottom_sheet_usage_info);
  }
}
