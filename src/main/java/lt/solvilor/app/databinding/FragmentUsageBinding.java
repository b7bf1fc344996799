/*
 * Exposes typed references to the views of the fragment_usage layout as final fields, plus static
 * factories that either inflate that layout or attach to a view already inflated from it. Every
 * factory ends in ViewDataBinding's own machinery keyed by R.layout.fragment_usage, so the
 * data-binding runtime chooses the concrete subclass that comes back. That subclass fills these
 * fields through the protected constructor. Fields typed as ComponentInfoLinkBinding or
 * ComponentUsageMarkerEntryBinding hold bindings of included layouts rather than views, so callers
 * reach the inner views through those bindings.
 */
package lt.solvilor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.CombinedChart;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import lt.solvilor.app.R;
import lt.solvilor.app.ui.usage.ui.TrendsCards;
import lt.solvilor.app.ui.usage.ui.UsageTable;
import lt.solvilor.app.widget.DateSelectBtn;
import lt.solvilor.app.widget.MyMaterialButtonToggleGroup;
import lt.solvilor.app.widget.NoData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class FragmentUsageBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Binding of an included layout, not a view. The subclass registers it as a contained binding,
   * so it is invalidated and rebound together with this one.
   */
  @NonNull
  public final ComponentInfoLinkBinding btnAvgPriceDisclaimer;

  @NonNull
  public final Button btnCo2Info;

  @NonNull
  public final Button btnDay;

  @NonNull
  public final ComponentInfoLinkBinding btnEstDisclaimer;

  @NonNull
  public final Button btnMonth;

  @NonNull
  public final DateSelectBtn btnPeriodInterval;

  @NonNull
  public final ComposeView btnShowFilterCompose;

  @NonNull
  public final Button btnWeek;

  @NonNull
  public final Button btnYear;

  @NonNull
  public final CombinedChart chart;

  @NonNull
  public final LinearLayout chartViewWrap;

  @NonNull
  public final LinearLayout co2Wrap;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final ComposeView composeBalanceCardsWrap;

  @NonNull
  public final ComposeView composeObjectsChooser;

  @NonNull
  public final ComposeView composeUsageCardsWrap;

  /**
   * One of four legend entries built from the same included layout. The subclass tells them apart
   * by assigning each a different dataset on its first bind.
   */
  @NonNull
  public final ComponentUsageMarkerEntryBinding consumedLegend;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final LinearLayout dataLayoutWrap;

  @NonNull
  public final LinearLayout filtersWrap;

  @NonNull
  public final LinearLayout legendWrap;

  @NonNull
  public final NoData noDataWrap;

  @NonNull
  public final ComponentUsageMarkerEntryBinding othersLegend;

  @NonNull
  public final TrendsCards periodTrends;

  @NonNull
  public final ComponentUsageMarkerEntryBinding priceLegend;

  /**
   * The top-level view of the layout itself, the same object the subclass passes as _root, so it
   * is also what getRoot() returns.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ComponentUsageMarkerEntryBinding suppliedLegend;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final MyMaterialButtonToggleGroup togglePeriodButtonGroup;

  @NonNull
  public final TextView tvCo2Title;

  @NonNull
  public final TextView tvCo2TreeTitle;

  @NonNull
  public final TextView tvCo2TreeValue;

  @NonNull
  public final TextView tvCo2Value;

  @NonNull
  public final TextView tvCo2WrapTitle;

  @NonNull
  public final TextView tvDataUpdateDisclaimer;

  @NonNull
  public final TextView tvKwhAxisLabel;

  @NonNull
  public final TextView tvPeriodTitle;

  @NonNull
  public final TextView tvPriceAxisLabel;

  @NonNull
  public final UsageTable usageTable;

  /**
   * Every argument is stored as given. The fields are declared non-null, but nothing here checks
   * them, so the caller must have found every view. _localFieldCount tells the base class how many
   * observable local fields it tracks; the subclass passes 6, one per included binding.
   */
  protected FragmentUsageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, ComponentInfoLinkBinding btnAvgPriceDisclaimer, Button btnCo2Info,
      Button btnDay, ComponentInfoLinkBinding btnEstDisclaimer, Button btnMonth,
      DateSelectBtn btnPeriodInterval, ComposeView btnShowFilterCompose, Button btnWeek,
      Button btnYear, CombinedChart chart, LinearLayout chartViewWrap, LinearLayout co2Wrap,
      CollapsingToolbarLayout collapsingToolbarLayout, ComposeView composeBalanceCardsWrap,
      ComposeView composeObjectsChooser, ComposeView composeUsageCardsWrap,
      ComponentUsageMarkerEntryBinding consumedLegend, CoordinatorLayout coordinatorLayout,
      LinearLayout dataLayoutWrap, LinearLayout filtersWrap, LinearLayout legendWrap,
      NoData noDataWrap, ComponentUsageMarkerEntryBinding othersLegend, TrendsCards periodTrends,
      ComponentUsageMarkerEntryBinding priceLegend, RelativeLayout root, NestedScrollView scrollView,
      ComponentUsageMarkerEntryBinding suppliedLegend, SwipeRefreshLayout swipeRefresh,
      MyMaterialButtonToggleGroup togglePeriodButtonGroup, TextView tvCo2Title,
      TextView tvCo2TreeTitle, TextView tvCo2TreeValue, TextView tvCo2Value,
      TextView tvCo2WrapTitle, TextView tvDataUpdateDisclaimer, TextView tvKwhAxisLabel,
      TextView tvPeriodTitle, TextView tvPriceAxisLabel, UsageTable usageTable) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.btnAvgPriceDisclaimer = btnAvgPriceDisclaimer;
    this.btnCo2Info = btnCo2Info;
    this.btnDay = btnDay;
    this.btnEstDisclaimer = btnEstDisclaimer;
    this.btnMonth = btnMonth;
    this.btnPeriodInterval = btnPeriodInterval;
    this.btnShowFilterCompose = btnShowFilterCompose;
    this.btnWeek = btnWeek;
    this.btnYear = btnYear;
    this.chart = chart;
    this.chartViewWrap = chartViewWrap;
    this.co2Wrap = co2Wrap;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.composeBalanceCardsWrap = composeBalanceCardsWrap;
    this.composeObjectsChooser = composeObjectsChooser;
    this.composeUsageCardsWrap = composeUsageCardsWrap;
    this.consumedLegend = consumedLegend;
    this.coordinatorLayout = coordinatorLayout;
    this.dataLayoutWrap = dataLayoutWrap;
    this.filtersWrap = filtersWrap;
    this.legendWrap = legendWrap;
    this.noDataWrap = noDataWrap;
    this.othersLegend = othersLegend;
    this.periodTrends = periodTrends;
    this.priceLegend = priceLegend;
    this.root = root;
    this.scrollView = scrollView;
    this.suppliedLegend = suppliedLegend;
    this.swipeRefresh = swipeRefresh;
    this.togglePeriodButtonGroup = togglePeriodButtonGroup;
    this.tvCo2Title = tvCo2Title;
    this.tvCo2TreeTitle = tvCo2TreeTitle;
    this.tvCo2TreeValue = tvCo2TreeValue;
    this.tvCo2Value = tvCo2Value;
    this.tvCo2WrapTitle = tvCo2WrapTitle;
    this.tvDataUpdateDisclaimer = tvDataUpdateDisclaimer;
    this.tvKwhAxisLabel = tvKwhAxisLabel;
    this.tvPeriodTitle = tvPeriodTitle;
    this.tvPriceAxisLabel = tvPriceAxisLabel;
    this.usageTable = usageTable;
  }

  /**
   * Uses whatever component DataBindingUtil currently holds as its default. attachToRoot is
   * forwarded unchanged, so passing true with a null root is left to the inflater.
   */
  @NonNull
  public static FragmentUsageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Lets a caller supply its own component. inflateInternal inflates R.layout.fragment_usage
   * through DataBindingUtil, which picks the concrete binding class mapped to that layout.
   */
  @Deprecated
  @NonNull
  public static FragmentUsageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentUsageBinding>inflateInternal(inflater, R.layout.fragment_usage, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the root's layout params are not resolved against any container
   * and the view stays detached for the caller to add.
   */
  @NonNull
  public static FragmentUsageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentUsageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the three-argument form with a null parent and attachToRoot false, so the result is
    // never attached.
    return ViewDataBinding.<FragmentUsageBinding>inflateInternal(inflater, R.layout.fragment_usage, null, false, component);
  }

  /**
   * Attaches to an existing view instead of inflating a new one. The view must come from
   * fragment_usage, because the lookup is keyed by that layout id.
   */
  public static FragmentUsageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUsageBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a plain ViewDataBinding, hence the cast. It succeeds because the
    // mapper builds a FragmentUsageBinding subclass for this layout id.
    return (FragmentUsageBinding)bind(component, view, R.layout.fragment_usage);
  }
}
