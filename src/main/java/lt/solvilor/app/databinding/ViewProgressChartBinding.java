/*
 * Declares the typed fields for the progress-chart layout, a BarProgressView and four TextViews,
 * plus the entry points that create a concrete binding. Each overload without a component argument
 * passes DataBindingUtil's default component to its deprecated counterpart. That counterpart hands
 * the layout id to ViewDataBinding so the data-binding mapper picks the implementation class. The
 * subclass constructor fills the fields once.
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
import lt.solvilor.app.ui.usage.ui.BarProgressView;

public abstract class ViewProgressChartBinding extends ViewDataBinding {
  @NonNull
  public final BarProgressView barProgress;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUnit;

  @NonNull
  public final TextView tvValue;

  /**
   * _localFieldCount is the number of observed local fields the subclass tracks. It is passed
   * straight through to ViewDataBinding.
   */
  protected ViewProgressChartBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BarProgressView barProgress, TextView tvSubtitle, TextView tvTitle, TextView tvUnit,
      TextView tvValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barProgress = barProgress;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.tvUnit = tvUnit;
    this.tvValue = tvValue;
  }

  @NonNull
  public static ViewProgressChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same as the four-argument form with the default component filled in.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is passed as Object; it should always be a DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ViewProgressChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates R.layout.view_progress_chart and returns the binding the mapper
    // creates for that id, typed by the explicit generic argument.
    return ViewDataBinding.<ViewProgressChartBinding>inflateInternal(inflater, R.layout.view_progress_chart, parent, attachToParent, component);
  }

  @NonNull
  public static ViewProgressChartBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is passed as Object; it should always be a DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ViewProgressChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the parent-taking overload, with no parent and no attachment.
    return ViewDataBinding.<ViewProgressChartBinding>inflateInternal(inflater, R.layout.view_progress_chart, null, false, component);
  }

  public static ViewProgressChartBinding bind(@NonNull View view) {
    // Binds to a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is passed as Object; it should always be a DataBindingComponent.
   */
  @Deprecated
  public static ViewProgressChartBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the mapper which binding to build. The cast holds only if the view came
    // from view_progress_chart.
    return (ViewProgressChartBinding)bind(component, view, R.layout.view_progress_chart);
  }
}
