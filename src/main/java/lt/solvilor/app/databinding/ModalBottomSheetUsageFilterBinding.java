/*
 * Gives typed access to the seven views of the usage filter bottom sheet and offers static
 * factories that produce a binding for that layout. Every inflate and bind overload ends in a data
 * binding library call with the layout id fixed, so the library picks the concrete binding it
 * returns. The overloads without a component argument fetch DataBindingUtil's default component
 * and delegate to the deprecated overloads that take one.
 */
package lt.solvilor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.chip.Chip;

import lt.solvilor.app.R;

/**
 * Data binding base for R.layout.modal_bottom_sheet_usage_filter: the dataset checkboxes, the chart
 * type chips and the time display selector.
 */
public abstract class ModalBottomSheetUsageFilterBinding extends ViewDataBinding {
  @NonNull
  public final Chip btnColumnChart;

  @NonNull
  public final Chip btnLineChart;

  @NonNull
  public final LinearLayout cbxWrap;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ComposeView textCompose;

  @NonNull
  public final LinearLayout timeSelector;

  /**
   * Receives views that a subclass has already resolved and keeps them in final fields. The local
   * field count goes unchanged to ViewDataBinding.
   */
  protected ModalBottomSheetUsageFilterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Chip btnColumnChart, Chip btnLineChart, LinearLayout cbxWrap,
      ComposeView composeView, ScrollView scrollView, ComposeView textCompose,
      LinearLayout timeSelector) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnColumnChart = btnColumnChart;
    this.btnLineChart = btnLineChart;
    this.cbxWrap = cbxWrap;
    this.composeView = composeView;
    this.scrollView = scrollView;
    this.textCompose = textCompose;
    this.timeSelector = timeSelector;
  }

  /**
   * Inflates into root using the default component; the tree joins root only when attachToRoot is
   * true.
   */
  @NonNull
  public static ModalBottomSheetUsageFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModalBottomSheetUsageFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Fixing the layout id here ties every inflate overload to modal_bottom_sheet_usage_filter.
    return ViewDataBinding.<ModalBottomSheetUsageFilterBinding>inflateInternal(inflater, R.layout.modal_bottom_sheet_usage_filter, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the caller must add getRoot() to a hierarchy
   * itself.
   */
  @NonNull
  public static ModalBottomSheetUsageFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModalBottomSheetUsageFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attach false means no parent layout params are applied while inflating.
    return ViewDataBinding.<ModalBottomSheetUsageFilterBinding>inflateInternal(inflater, R.layout.modal_bottom_sheet_usage_filter, null, false, component);
  }

  /**
   * Binds a view that was already inflated from this layout, using the default component.
   */
  @NonNull
  public static ModalBottomSheetUsageFilterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModalBottomSheetUsageFilterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast matches because the lookup is keyed by this layout's id.
    return (ModalBottomSheetUsageFilterBinding)bind(component, view, R.layout.modal_bottom_sheet_usage_filter);
  }
}
