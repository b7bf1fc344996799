/*
 * Declares the binding for modal_bottom_sheet_price_filter, exposing two chips, two ComposeView
 * hosts and a LinearLayout. Each is a final field set once by a subclass constructor, and no
 * bindable variables are declared here. Every static inflate and bind overload resolves to
 * ViewDataBinding.inflateInternal or bind with this layout's id. The default component from
 * DataBindingUtil is supplied when none is given.
 */
package lt.solvilor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.chip.Chip;

import lt.solvilor.app.R;

/**
 * Data binding base for R.layout.modal_bottom_sheet_price_filter: the chart type chips and the time
 * display selector.
 */
public abstract class ModalBottomSheetPriceFilterBinding extends ViewDataBinding {
  @NonNull
  public final Chip btnColumnChart;

  @NonNull
  public final Chip btnLineChart;

  /**
   * A ComposeView hosts Compose content inside this view-based layout; this class does not set
   * that content.
   */
  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final ComposeView textCompose;

  @NonNull
  public final LinearLayout timeSelector;

  /**
   * The five views arrive in the order btnColumnChart, btnLineChart, composeView, textCompose,
   * timeSelector. A subclass must match this order: both chips share a type, as do both
   * ComposeViews, so a swap would still compile.
   */
  protected ModalBottomSheetPriceFilterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Chip btnColumnChart, Chip btnLineChart, ComposeView composeView,
      ComposeView textCompose, LinearLayout timeSelector) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnColumnChart = btnColumnChart;
    this.btnLineChart = btnLineChart;
    this.composeView = composeView;
    this.textCompose = textCompose;
    this.timeSelector = timeSelector;
  }

  @NonNull
  public static ModalBottomSheetPriceFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the library's default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModalBottomSheetPriceFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The view is added to root only when attachToRoot is true; root may be null otherwise.
    return ViewDataBinding.<ModalBottomSheetPriceFilterBinding>inflateInternal(inflater, R.layout.modal_bottom_sheet_price_filter, root, attachToRoot, component);
  }

  @NonNull
  public static ModalBottomSheetPriceFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModalBottomSheetPriceFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root gets no layout params from a container.
    return ViewDataBinding.<ModalBottomSheetPriceFilterBinding>inflateInternal(inflater, R.layout.modal_bottom_sheet_price_filter, null, false, component);
  }

  @NonNull
  public static ModalBottomSheetPriceFilterBinding bind(@NonNull View view) {
    // Binds an already inflated view, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModalBottomSheetPriceFilterBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding the library builds for this view under this layout's id.
    return (ModalBottomSheetPriceFilterBinding)bind(component, view, R.layout.modal_bottom_sheet_price_filter);
  }
}
