/*
 * Declares the typed fields for the similar-trends card and the factories that build it. The card
 * holds a LinearLayout data section with two ProgressChart views, a ChangeIndicator and a title
 * label. It also holds a BlurView, an overlay Button, and a header that is a nested
 * ViewCardTitleV1Binding rather than a view. The inflate and bind overloads without a component
 * use DataBindingUtil's default. The deprecated ones pass R.layout.view_similar_trends to
 * ViewDataBinding so the mapper creates the concrete binding.
 */
package lt.solvilor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import eightbitlab.com.blurview.BlurView;

import lt.solvilor.app.R;
import lt.solvilor.app.ui.usage.ui.ProgressChart;
import lt.solvilor.app.widget.ChangeIndicator;

public abstract class ViewSimilarTrendsBinding extends ViewDataBinding {
  @NonNull
  public final ChangeIndicator changeIndicator;

  @NonNull
  public final LinearLayout dataView;

  /**
   * header is a binding object, not a view, because this layout includes the card-title layout.
   * Its views are reached through header's own fields.
   */
  @NonNull
  public final ViewCardTitleV1Binding header;

  @NonNull
  public final ProgressChart myHomeChart;

  @NonNull
  public final BlurView noDataView;

  @NonNull
  public final ProgressChart similarHomeChart;

  @NonNull
  public final Button trendsOverlayBtn;

  @NonNull
  public final TextView tvTrendTitle;

  /**
   * The subclass passes 1 as _localFieldCount, reserving local field 0 for observing header.
   */
  protected ViewSimilarTrendsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ChangeIndicator changeIndicator, LinearLayout dataView, ViewCardTitleV1Binding header,
      ProgressChart myHomeChart, BlurView noDataView, ProgressChart similarHomeChart,
      Button trendsOverlayBtn, TextView tvTrendTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.changeIndicator = changeIndicator;
    this.dataView = dataView;
    this.header = header;
    this.myHomeChart = myHomeChart;
    this.noDataView = noDataView;
    this.similarHomeChart = similarHomeChart;
    this.trendsOverlayBtn = trendsOverlayBtn;
    this.tvTrendTitle = tvTrendTitle;
  }

  @NonNull
  public static ViewSimilarTrendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Fills in the default component and defers to the deprecated four-argument overload.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is passed as Object; it should always be a DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ViewSimilarTrendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The mapper builds the binding for the layout id; the generic argument only fixes the return
    // type.
    return ViewDataBinding.<ViewSimilarTrendsBinding>inflateInternal(inflater, R.layout.view_similar_trends, parent, attachToParent, component);
  }

  @NonNull
  public static ViewSimilarTrendsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is passed as Object; it should always be a DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ViewSimilarTrendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same inflation as above with a null parent and attachToParent false.
    return ViewDataBinding.<ViewSimilarTrendsBinding>inflateInternal(inflater, R.layout.view_similar_trends, null, false, component);
  }

  public static ViewSimilarTrendsBinding bind(@NonNull View view) {
    // Uses the default component for a view already inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is passed as Object; it should always be a DataBindingComponent.
   */
  @Deprecated
  public static ViewSimilarTrendsBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding class, so the cast holds only for views from
    // view_similar_trends.
    return (ViewSimilarTrendsBinding)bind(component, view, R.layout.view_similar_trends);
  }
}
