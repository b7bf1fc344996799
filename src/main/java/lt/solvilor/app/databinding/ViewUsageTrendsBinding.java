/*
 * Declares typed references for the view_usage_trends data-binding layout: trend text views, a
 * change indicator, a donut chart, and a nested binding for an included title layout. As with the
 * other data bindings, every inflate and bind overload goes through ViewDataBinding, either with
 * an explicit component or DataBindingUtil's default. The library creates the concrete subclass,
 * which resolves these views and passes them to the protected constructor.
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
import lt.solvilor.app.ui.usage.ui.DonutPieChartView;
import lt.solvilor.app.widget.ChangeIndicator;

public abstract class ViewUsageTrendsBinding extends ViewDataBinding {
  @NonNull
  public final ChangeIndicator changeIndicator;

  @NonNull
  public final DonutPieChartView chart;

  /**
   * A nested binding for the included view_card_title_v1 layout rather than a View; the included
   * views are reached through its own fields and root.
   */
  @NonNull
  public final ViewCardTitleV1Binding header;

  @NonNull
  public final TextView tvChangeValue;

  @NonNull
  public final TextView tvCurrentTrend;

  @NonNull
  public final TextView tvPrevTrend;

  @NonNull
  public final TextView tvTrendTitle;

  /**
   * The concrete subclass passes a _localFieldCount of 1, since it observes the nested header
   * binding.
   */
  protected ViewUsageTrendsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ChangeIndicator changeIndicator, DonutPieChartView chart, ViewCardTitleV1Binding header,
      TextView tvChangeValue, TextView tvCurrentTrend, TextView tvPrevTrend,
      TextView tvTrendTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.changeIndicator = changeIndicator;
    this.chart = chart;
    this.header = header;
    this.tvChangeValue = tvChangeValue;
    this.tvCurrentTrend = tvCurrentTrend;
    this.tvPrevTrend = tvPrevTrend;
    this.tvTrendTitle = tvTrendTitle;
  }

  @NonNull
  public static ViewUsageTrendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Parent and attach flag go straight to the library's inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewUsageTrendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewUsageTrendsBinding>inflateInternal(inflater, R.layout.view_usage_trends, root, attachToRoot, component);
  }

  @NonNull
  public static ViewUsageTrendsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewUsageTrendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Detached inflate: no parent, so no parent layout params are applied.
    return ViewDataBinding.<ViewUsageTrendsBinding>inflateInternal(inflater, R.layout.view_usage_trends, null, false, component);
  }

  public static ViewUsageTrendsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewUsageTrendsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast needs the view to come from view_usage_trends, or the library returns a binding of
    // another type and it fails.
    return (ViewUsageTrendsBinding)bind(component, view, R.layout.view_usage_trends);
  }
}
