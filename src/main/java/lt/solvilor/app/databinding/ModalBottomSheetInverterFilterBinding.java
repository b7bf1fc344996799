/*
 * Declares the typed views of the inverter filter bottom sheet as a data binding base class: two
 * chart-type Chips, two ComposeViews, a drag handle, a ScrollView and a time selector row. The
 * static inflate and bind methods go through ViewDataBinding and DataBindingUtil, which create the
 * binding class mapped to this layout. ModalBottomSheetInverterFilterBindingImpl fills these
 * fields from its mapped view array. Overloads without a component argument pass DataBindingUtil's
 * default component.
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

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.chip.Chip;

import lt.solvilor.app.R;

@SuppressWarnings("ALL")
public abstract class ModalBottomSheetInverterFilterBinding extends ViewDataBinding {
  @NonNull
  public final Chip btnColumnChart;

  @NonNull
  public final Chip btnLineChart;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final BottomSheetDragHandleView dragHandle;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ComposeView textCompose;

  @NonNull
  public final LinearLayout timeSelector;

  /**
   * _localFieldCount goes to ViewDataBinding as the number of observable fields tracked; the Impl
   * subclass passes 0.
   */
  protected ModalBottomSheetInverterFilterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Chip btnColumnChart, Chip btnLineChart, ComposeView composeView,
      BottomSheetDragHandleView dragHandle, ScrollView scrollView, ComposeView textCompose,
      LinearLayout timeSelector) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnColumnChart = btnColumnChart;
    this.btnLineChart = btnLineChart;
    this.composeView = composeView;
    this.dragHandle = dragHandle;
    this.scrollView = scrollView;
    this.textCompose = textCompose;
    this.timeSelector = timeSelector;
  }

  @NonNull
  public static ModalBottomSheetInverterFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the overload that takes a component, using the default one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ModalBottomSheetInverterFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout into root, attaching only when attachToRoot is true,
    // and returns the binding built for it.
    return ViewDataBinding.<ModalBottomSheetInverterFilterBinding>inflateInternal(inflater, R.layout.modal_bottom_sheet_inverter_filter, root, attachToRoot, component);
  }

  @NonNull
  public static ModalBottomSheetInverterFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ModalBottomSheetInverterFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and unattached, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<ModalBottomSheetInverterFilterBinding>inflateInternal(inflater, R.layout.modal_bottom_sheet_inverter_filter, null, false, component);
  }

  @NonNull
  public static ModalBottomSheetInverterFilterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ModalBottomSheetInverterFilterBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells bind which binding class to build; the cast holds only if view came from
    // this same layout.
    return (ModalBottomSheetInverterFilterBinding)bind(component, view, R.layout.modal_bottom_sheet_inverter_filter);
  }
}
