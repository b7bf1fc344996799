/*
 * Holds direct references to the views of the prices fragment layout, so callers get each one
 * once, by id, without further lookups. inflate builds R.layout.fragment_prices and passes the
 * result to bind. bind looks up the nineteen child views in a fixed order. It then either returns
 * a binding holding every one of them or throws for the first one it cannot find. The object keeps
 * references only and never alters the views.
 */
package lt.solvilor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import lt.solvilor.app.R;
import lt.solvilor.app.widget.DateSelectBtn;
import lt.solvilor.app.widget.MyMaterialButtonToggleGroup;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class FragmentPricesBinding implements ViewBinding {
  /**
   * The outermost view of the layout. It is private, so callers reach it only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Button btnPeriod1;

  @NonNull
  public final Button btnPeriod2;

  @NonNull
  public final Button btnPeriod3;

  @NonNull
  public final Button btnPeriod4;

  /**
   * An app widget type. The assignment in bind casts the found view to it, so the layout must
   * declare this exact class or a subclass at that id.
   */
  @NonNull
  public final DateSelectBtn btnPeriodInterval;

  @NonNull
  public final Button btnPeriodToday;

  @NonNull
  public final Button btnPeriodTomorrow;

  @NonNull
  public final ComposeView btnShowFilterCompose;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final ComposeView compose;

  @NonNull
  public final ComposeView composeTabLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final LinearLayout filtersWrap;

  @NonNull
  public final LinearLayout fullFiltersWrap;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Both toggle groups share this widget type and differ only by id.
   */
  @NonNull
  public final MyMaterialButtonToggleGroup toggleHistoryPeriodButtonGroup;

  @NonNull
  public final MyMaterialButtonToggleGroup toggleRealtimePeriodButtonGroup;

  /**
   * Private, so bind is the only way in. bind calls it only after every lookup succeeded, so no
   * field is ever null.
   */
  private FragmentPricesBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull Button btnPeriod1, @NonNull Button btnPeriod2, @NonNull Button btnPeriod3,
      @NonNull Button btnPeriod4, @NonNull DateSelectBtn btnPeriodInterval,
      @NonNull Button btnPeriodToday, @NonNull Button btnPeriodTomorrow,
      @NonNull ComposeView btnShowFilterCompose,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout, @NonNull ComposeView compose,
      @NonNull ComposeView composeTabLayout, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull LinearLayout filtersWrap, @NonNull LinearLayout fullFiltersWrap,
      @NonNull ViewPager2 pager, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull MyMaterialButtonToggleGroup toggleHistoryPeriodButtonGroup,
      @NonNull MyMaterialButtonToggleGroup toggleRealtimePeriodButtonGroup) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnPeriod1 = btnPeriod1;
    this.btnPeriod2 = btnPeriod2;
    this.btnPeriod3 = btnPeriod3;
    this.btnPeriod4 = btnPeriod4;
    this.btnPeriodInterval = btnPeriodInterval;
    this.btnPeriodToday = btnPeriodToday;
    this.btnPeriodTomorrow = btnPeriodTomorrow;
    this.btnShowFilterCompose = btnShowFilterCompose;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.compose = compose;
    this.composeTabLayout = composeTabLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.filtersWrap = filtersWrap;
    this.fullFiltersWrap = fullFiltersWrap;
    this.pager = pager;
    this.swipeRefresh = swipeRefresh;
    this.toggleHistoryPeriodButtonGroup = toggleHistoryPeriodButtonGroup;
    this.toggleRealtimePeriodButtonGroup = toggleRealtimePeriodButtonGroup;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPricesBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is neither given a parent nor attached, so it has no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPricesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false, so the parent only supplies layout parameters. Attaching
    // happens by hand below. When attachToParent is true, parent must be non-null or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_prices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPricesBinding bind(@NonNull View rootView) {
    // id holds the resource currently being looked up. When a lookup fails, control leaves the
    // labeled block with id still set, and the code after the block reports that id.
    int id;
    // Each break jumps past the return to the throw at the end, so the lookups stop at the first
    // absent view.
    missingId: {
      id = R.id.appBarLayout;
      // findChildViewById looks inside rootView's children. The result type is inferred from the
      // variable, so a view of another class at this id fails with ClassCastException instead of
      // returning null.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      // For example, if btnPeriod1 is absent, id equals R.id.btnPeriod1 when the break fires. The
      // exception then names that view, and btnPeriod2 onward are never looked up.
      id = R.id.btnPeriod1;
      Button btnPeriod1 = ViewBindings.findChildViewById(rootView, id);
      if (btnPeriod1 == null) {
        break missingId;
      }

      id = R.id.btnPeriod2;
      Button btnPeriod2 = ViewBindings.findChildViewById(rootView, id);
      if (btnPeriod2 == null) {
        break missingId;
      }

      id = R.id.btnPeriod3;
      Button btnPeriod3 = ViewBindings.findChildViewById(rootView, id);
      if (btnPeriod3 == null) {
        break missingId;
      }

      id = R.id.btnPeriod4;
      Button btnPeriod4 = ViewBindings.findChildViewById(rootView, id);
      if (btnPeriod4 == null) {
        break missingId;
      }

      id = R.id.btnPeriodInterval;
      DateSelectBtn btnPeriodInterval = ViewBindings.findChildViewById(rootView, id);
      if (btnPeriodInterval == null) {
        break missingId;
      }

      id = R.id.btnPeriodToday;
      Button btnPeriodToday = ViewBindings.findChildViewById(rootView, id);
      if (btnPeriodToday == null) {
        break missingId;
      }

      id = R.id.btnPeriodTomorrow;
      Button btnPeriodTomorrow = ViewBindings.findChildViewById(rootView, id);
      if (btnPeriodTomorrow == null) {
        break missingId;
      }

      id = R.id.btnShowFilterCompose;
      ComposeView btnShowFilterCompose = ViewBindings.findChildViewById(rootView, id);
      if (btnShowFilterCompose == null) {
        break missingId;
      }

      id = R.id.collapsingToolbarLayout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.compose;
      ComposeView compose = ViewBindings.findChildViewById(rootView, id);
      if (compose == null) {
        break missingId;
      }

      id = R.id.composeTabLayout;
      ComposeView composeTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (composeTabLayout == null) {
        break missingId;
      }

      id = R.id.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.filtersWrap;
      LinearLayout filtersWrap = ViewBindings.findChildViewById(rootView, id);
      if (filtersWrap == null) {
        break missingId;
      }

      id = R.id.fullFiltersWrap;
      LinearLayout fullFiltersWrap = ViewBindings.findChildViewById(rootView, id);
      if (fullFiltersWrap == null) {
        break missingId;
      }

      // Found like the others; bind never sets up the pager or its adapter.
      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      // This is the app's own SwipeRefreshLayout from lt.solvilor.app.widget. Changing the layout
      // tag to another class breaks this typed lookup.
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.toggleHistoryPeriodButtonGroup;
      MyMaterialButtonToggleGroup toggleHistoryPeriodButtonGroup = ViewBindings.findChildViewById(rootView, id);
      if (toggleHistoryPeriodButtonGroup == null) {
        break missingId;
      }

      id = R.id.toggleRealtimePeriodButtonGroup;
      MyMaterialButtonToggleGroup toggleRealtimePeriodButtonGroup = ViewBindings.findChildViewById(rootView, id);
      if (toggleRealtimePeriodButtonGroup == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned non-null views. Casting rootView to
      // RelativeLayout throws ClassCastException if the layout's root is another type.
      return new FragmentPricesBinding((RelativeLayout) rootView, appBarLayout, btnPeriod1,
          btnPeriod2, btnPeriod3, btnPeriod4, btnPeriodInterval, btnPeriodToday, btnPeriodTomorrow,
          btnShowFilterCompose, collapsingToolbarLayout, compose, composeTabLayout, coordinatorLayout,
          filtersWrap, fullFiltersWrap, pager, swipeRefresh, toggleHistoryPeriodButtonGroup,
          toggleRealtimePeriodButtonGroup);
    }
    // The message uses the full resource name, e.g. "Missing required view with ID:
    // lt.solvilor.app:id/pager".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException rather than a resource error, so callers that catch it must
    // catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
