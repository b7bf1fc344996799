/*
 * Declares the typed view fields of the solar power system usage screen and the static entry
 * points that create them through the data binding runtime. Every inflate and bind overload ends
 * in ViewDataBinding.inflateInternal or the base bind, keyed by
 * R.layout.fragment_home_solar_power_system_usage, which produce the concrete binding and fill
 * these fields from the view tree. The fields cover the collapsing app bar with its period toggle
 * buttons and filter controls, and the swipe-to-refresh scroll area with a combined chart, legend,
 * cards and usage table. They also cover labels for the selected value and date. One field,
 * suppliedLegend, is a nested binding for an included layout rather than a view.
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
import lt.solvilor.app.features.inverter.homesolarpowersystem.statistics.HomePowerPlantSystemTable;
import lt.solvilor.app.widget.DateSelectBtn;
import lt.solvilor.app.widget.MyMaterialButtonToggleGroup;
import lt.solvilor.app.widget.NoData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class FragmentHomeSolarPowerSystemUsageBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Button btnDay;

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
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final ComposeView composeUsageCardsWrap;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final LinearLayout dataLayoutWrap;

  @NonNull
  public final LinearLayout filtersWrap;

  @NonNull
  public final ComposeView headerView;

  @NonNull
  public final LinearLayout legendWrap;

  @NonNull
  public final NoData noDataWrap;

  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * A child binding, not a View. Its own fields and root view belong to the included marker-entry
   * layout, and the subclass registers it as contained so that rebinds and the lifecycle owner
   * reach it.
   */
  @NonNull
  public final ComponentHomeSolarPowePlantUsageMarkerEntryBinding suppliedLegend;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final MyMaterialButtonToggleGroup togglePeriodButtonGroup;

  @NonNull
  public final TextView tvDataUpdateDisclaimer;

  @NonNull
  public final TextView tvKwhAxisLabel;

  @NonNull
  public final TextView tvPeriodTitle;

  @NonNull
  public final TextView tvSelectedDate;

  /**
   * A separate TextView from tvSelectedDate, with its own id and slot.
   */
  @NonNull
  public final TextView tvSelectedDateDuplicate;

  @NonNull
  public final TextView tvSelectedValue;

  @NonNull
  public final HomePowerPlantSystemTable usageTable;

  /**
   * Receives every view already resolved. _localFieldCount tells the base class how many
   * observable local fields the subclass tracks; the subclass passes 1. The constructor is
   * protected, so instances come only from subclasses through the static factories.
   */
  protected FragmentHomeSolarPowerSystemUsageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBarLayout, Button btnDay, Button btnMonth,
      DateSelectBtn btnPeriodInterval, ComposeView btnShowFilterCompose, Button btnWeek,
      Button btnYear, CombinedChart chart, LinearLayout chartViewWrap,
      CollapsingToolbarLayout collapsingToolbarLayout, ComposeView composeUsageCardsWrap,
      CoordinatorLayout coordinatorLayout, LinearLayout dataLayoutWrap, LinearLayout filtersWrap,
      ComposeView headerView, LinearLayout legendWrap, NoData noDataWrap, RelativeLayout root,
      NestedScrollView scrollView,
      ComponentHomeSolarPowePlantUsageMarkerEntryBinding suppliedLegend,
      SwipeRefreshLayout swipeRefresh, MyMaterialButtonToggleGroup togglePeriodButtonGroup,
      TextView tvDataUpdateDisclaimer, TextView tvKwhAxisLabel, TextView tvPeriodTitle,
      TextView tvSelectedDate, TextView tvSelectedDateDuplicate, TextView tvSelectedValue,
      HomePowerPlantSystemTable usageTable) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.btnDay = btnDay;
    this.btnMonth = btnMonth;
    this.btnPeriodInterval = btnPeriodInterval;
    this.btnShowFilterCompose = btnShowFilterCompose;
    this.btnWeek = btnWeek;
    this.btnYear = btnYear;
    this.chart = chart;
    this.chartViewWrap = chartViewWrap;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.composeUsageCardsWrap = composeUsageCardsWrap;
    this.coordinatorLayout = coordinatorLayout;
    this.dataLayoutWrap = dataLayoutWrap;
    this.filtersWrap = filtersWrap;
    this.headerView = headerView;
    this.legendWrap = legendWrap;
    this.noDataWrap = noDataWrap;
    this.root = root;
    this.scrollView = scrollView;
    this.suppliedLegend = suppliedLegend;
    this.swipeRefresh = swipeRefresh;
    this.togglePeriodButtonGroup = togglePeriodButtonGroup;
    this.tvDataUpdateDisclaimer = tvDataUpdateDisclaimer;
    this.tvKwhAxisLabel = tvKwhAxisLabel;
    this.tvPeriodTitle = tvPeriodTitle;
    this.tvSelectedDate = tvSelectedDate;
    this.tvSelectedDateDuplicate = tvSelectedDateDuplicate;
    this.tvSelectedValue = tvSelectedValue;
    this.usageTable = usageTable;
  }

  @NonNull
  public static FragmentHomeSolarPowerSystemUsageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever default binding component DataBindingUtil holds, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The deprecated overloads take the component as a plain Object. The non-deprecated ones forward
   * here with DataBindingUtil's default component.
   */
  @Deprecated
  @NonNull
  public static FragmentHomeSolarPowerSystemUsageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Hands both inflation and view lookup to the data binding runtime, keyed by the layout id
    // rather than by individual view ids.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_home_solar_power_system_usage, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHomeSolarPowerSystemUsageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHomeSolarPowerSystemUsageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attach set to false, the view comes back detached, without parent
    // layout params.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_home_solar_power_system_usage, null, false, component);
  }

  @NonNull
  public static FragmentHomeSolarPowerSystemUsageBinding bind(@NonNull View view) {
    // For a view already inflated from this layout; the default component is filled in.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHomeSolarPowerSystemUsageBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind returns a generic ViewDataBinding resolved from the layout id, so this cast
    // assumes the view was inflated from this same layout.
    return (FragmentHomeSolarPowerSystemUsageBinding)bind(component, view, R.layout.fragment_home_solar_power_system_usage);
  }
}
