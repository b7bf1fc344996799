/*
 * Declares the binding for modal_bottom_sheet_price_disclaimer, exposing its title and description
 * text views as final fields that a subclass passes in at construction. The static inflate and
 * bind overloads all resolve to ViewDataBinding.inflateInternal or bind with this layout's id.
 * They use DataBindingUtil's default component unless one is given.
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
 * Data binding base for R.layout.modal_bottom_sheet_price_disclaimer: a title and a description.
 */
public abstract class ModalBottomSheetPriceDisclaimerBinding extends ViewDataBinding {
  /**
   * Set once in the constructor and never changed afterwards.
   */
  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  /**
   * The views are taken in the order tvDesc then tvTitle. Both are TextViews, so a caller that
   * swaps them still compiles but fills each field with the other view.
   */
  protected ModalBottomSheetPriceDisclaimerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvDesc, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ModalBottomSheetPriceDisclaimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModalBottomSheetPriceDisclaimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // component is passed on to binding adapters, and null is accepted.
    return ViewDataBinding.<ModalBottomSheetPriceDisclaimerBinding>inflateInternal(inflater, R.layout.modal_bottom_sheet_price_disclaimer, root, attachToRoot, component);
  }

  @NonNull
  public static ModalBottomSheetPriceDisclaimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModalBottomSheetPriceDisclaimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root gets no layout params from a container.
    return ViewDataBinding.<ModalBottomSheetPriceDisclaimerBinding>inflateInternal(inflater, R.layout.modal_bottom_sheet_price_disclaimer, null, false, component);
  }

  @NonNull
  public static ModalBottomSheetPriceDisclaimerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModalBottomSheetPriceDisclaimerBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding the library builds for this view under this layout's id.
    return (ModalBottomSheetPriceDisclaimerBinding)bind(component, view, R.layout.modal_bottom_sheet_price_disclaimer);
  }
}
