/*
 * Declares the typed fields of the prices chart layout, along with the static inflate and bind
 * entry points that build it through the data binding library. Four fields are bindings of
 * included layouts, two of which share the LayoutTableBinding type. The rest are views, including
 * a combined chart and a NoData widget. A subclass maps the views and passes them to the protected
 * constructor. Each overload without a component forwards to its deprecated twin with
 * DataBindingUtil's default component.
 */
package lt.solvilor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.CombinedChart;

import lt.solvilor.app.R;
import lt.solvilor.app.widget.NoData;

public abstract class FragmentPricesChartBinding extends ViewDataBinding {
  /**
   * Holds the binding of an included layout, not a view. Its views are reached through this
   * object.
   */
  @NonNull
  public final ComponentInfoLinkBinding btnPriceDisclaimer;

  @NonNull
  public final CombinedChart chart;

  @NonNull
  public final LinearLayout chartViewWrap;

  @NonNull
  public final ComposeView composeCards;

  @NonNull
  public final ComposeView composePeriodText;

  @NonNull
  public final LinearLayout contentWrap;

  @NonNull
  public final LinearLayout dataWrap;

  @NonNull
  public final LinearLayout legendWrap;

  /**
   * newTable and oldTable are two includes of the same table layout, told apart only by their ids.
   */
  @NonNull
  public final LayoutTableBinding newTable;

  /**
   * NoData is an app widget type, so the layout must declare that class at this id.
   */
  @NonNull
  public final NoData noDataWrap;

  @NonNull
  public final LayoutTableBinding oldTable;

  @NonNull
  public final LinearLayout priceAdWrap;

  @NonNull
  public final TextView priceDetailsText;

  @NonNull
  public final ComponentUsageMarkerEntryBinding priceLegend;

  /**
   * This public field is separate from the base class's getRoot(). The inflate parameters named
   * root are parent containers, not this field.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvLink;

  /**
   * Only stores the references it receives. _localFieldCount tells the base class how many
   * observable fields to track.
   */
  protected FragmentPricesChartBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ComponentInfoLinkBinding btnPriceDisclaimer, CombinedChart chart,
      LinearLayout chartViewWrap, ComposeView composeCards, ComposeView composePeriodText,
      LinearLayout contentWrap, LinearLayout dataWrap, LinearLayout legendWrap,
      LayoutTableBinding newTable, NoData noDataWrap, LayoutTableBinding oldTable,
      LinearLayout priceAdWrap, TextView priceDetailsText,
      ComponentUsageMarkerEntryBinding priceLegend, ConstraintLayout root, NestedScrollView scrollView,
      TextView tvLink) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPriceDisclaimer = btnPriceDisclaimer;
    this.chart = chart;
    this.chartViewWrap = chartViewWrap;
    this.composeCards = composeCards;
    this.composePeriodText = composePeriodText;
    this.contentWrap = contentWrap;
    this.dataWrap = dataWrap;
    this.legendWrap = legendWrap;
    this.newTable = newTable;
    this.noDataWrap = noDataWrap;
    this.oldTable = oldTable;
    this.priceAdWrap = priceAdWrap;
    this.priceDetailsText = priceDetailsText;
    this.priceLegend = priceLegend;
    this.root = root;
    this.scrollView = scrollView;
    this.tvLink = tvLink;
  }

  @NonNull
  public static FragmentPricesChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPricesChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated view is added to root. With a null root, it is
    // returned detached.
    return ViewDataBinding.<FragmentPricesChartBinding>inflateInternal(inflater, R.layout.fragment_prices_chart, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPricesChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPricesChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the view gets no container layout parameters and is not attached.
    return ViewDataBinding.<FragmentPricesChartBinding>inflateInternal(inflater, R.layout.fragment_prices_chart, null, false, component);
  }

  public static FragmentPricesChartBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPricesChartBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the base class result. The layout id R.layout.fragment_prices_chart selects which
    // binding the library creates for view.
    return (FragmentPricesChartBinding)bind(component, view, R.layout.fragment_prices_chart);
  }
}
