/*
 * Declares the views of the fragment_disag_home layout for a data-binding class: a pie chart, four
 * ComposeView hosts, a no-data widget, scroll and swipe-refresh containers, a period label and
 * layout wrappers. Subclasses pass the mapped views to the constructor. The constructor forwards
 * the component, root and local field count to ViewDataBinding and keeps a reference to each view.
 * The static inflate and bind methods hand the work to ViewDataBinding with this layout's id,
 * using DataBindingUtil's default component unless one is given.
 */
package lt.solvilor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import lt.solvilor.app.ui.disag.charts.DisagPieChart;
import lt.solvilor.app.widget.NoData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class FragmentDisagHomeBinding extends ViewDataBinding {
  @NonNull
  public final DisagPieChart chart;

  @NonNull
  public final androidx.compose.ui.platform.ComposeView compose;

  @NonNull
  public final androidx.compose.ui.platform.ComposeView composeLabel;

  @NonNull
  public final androidx.compose.ui.platform.ComposeView composeList;

  @NonNull
  public final androidx.compose.ui.platform.ComposeView composeModal;

  @NonNull
  public final LinearLayout dataWrap;

  @NonNull
  public final NoData noDataWrap;

  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvPeriod;

  @NonNull
  public final LinearLayout wrap;

  protected FragmentDisagHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DisagPieChart chart, androidx.compose.ui.platform.ComposeView compose,
      androidx.compose.ui.platform.ComposeView composeLabel,
      androidx.compose.ui.platform.ComposeView composeList,
      androidx.compose.ui.platform.ComposeView composeModal, LinearLayout dataWrap,
      NoData noDataWrap, RelativeLayout root, NestedScrollView scrollView,
      SwipeRefreshLayout swipeRefresh, TextView tvPeriod, LinearLayout wrap) {
    // _localFieldCount tells ViewDataBinding how many observable fields the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.chart = chart;
    this.compose = compose;
    this.composeLabel = composeLabel;
    this.composeList = composeList;
    this.composeModal = composeModal;
    this.dataWrap = dataWrap;
    this.noDataWrap = noDataWrap;
    this.root = root;
    this.scrollView = scrollView;
    this.swipeRefresh = swipeRefresh;
    this.tvPeriod = tvPeriod;
    this.wrap = wrap;
  }

  @NonNull
  public static FragmentDisagHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default component held by DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDisagHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout by its id and returns the binding built for it, attached to root only
    // when attachToRoot is true.
    return ViewDataBinding.<FragmentDisagHomeBinding>inflateInternal(inflater, lt.solvilor.app.R.layout.fragment_disag_home, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDisagHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDisagHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same inflation with no parent and no attachment, so the caller places getRoot() itself.
    return ViewDataBinding.<FragmentDisagHomeBinding>inflateInternal(inflater, lt.solvilor.app.R.layout.fragment_disag_home, null, false, component);
  }

  @NonNull
  public static FragmentDisagHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDisagHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view tree instead of inflating one; the cast assumes that tree came from
    // fragment_disag_home.
    return (FragmentDisagHomeBinding)bind(component, view, lt.solvilor.app.R.layout.fragment_disag_home);
  }
}
