/*
 * Binds the home screen layout to typed fields. inflate builds the view tree from
 * R.layout.fragment_home and passes its root to bind, which looks up seven child views by id and
 * throws as soon as one is absent. The resulting object holds a RelativeLayout root, five
 * ComposeView hosts, a NestedScrollView and a SwipeRefreshLayout. Callers use getRoot as the
 * fragment's content view and the public fields to fill or wire the children.
 */
package lt.solvilor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lt.solvilor.app.R;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ComposeView composeCards;

  @NonNull
  public final ComposeView composeGaugeWrap;

  @NonNull
  public final ComposeView composeObjectsChooser;

  @NonNull
  public final ComposeView composeToolbar;

  @NonNull
  public final ComposeView composeVehiclesWidget;

  /**
   * Not looked up by id: bind fills it with the root view itself, cast to RelativeLayout, so it is
   * the same view getRoot returns.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private FragmentHomeBinding(@NonNull RelativeLayout rootView, @NonNull ComposeView composeCards,
      @NonNull ComposeView composeGaugeWrap, @NonNull ComposeView composeObjectsChooser,
      @NonNull ComposeView composeToolbar, @NonNull ComposeView composeVehiclesWidget,
      @NonNull RelativeLayout root, @NonNull NestedScrollView scrollView,
      @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.composeCards = composeCards;
    this.composeGaugeWrap = composeGaugeWrap;
    this.composeObjectsChooser = composeObjectsChooser;
    this.composeToolbar = composeToolbar;
    this.composeVehiclesWidget = composeVehiclesWidget;
    this.root = root;
    this.scrollView = scrollView;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToParent false, the inflated layout gets no layout params from
    // a container and is not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and then adds the view by hand below, so root is
    // the inflated layout itself rather than the parent, which is what bind needs. If
    // attachToParent is true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The lookups run in this order and stop at the first miss, so the error names only that one
      // id even when several are absent.
      id = R.id.composeCards;
      ComposeView composeCards = ViewBindings.findChildViewById(rootView, id);
      if (composeCards == null) {
        break missingId;
      }

      id = R.id.composeGaugeWrap;
      ComposeView composeGaugeWrap = ViewBindings.findChildViewById(rootView, id);
      if (composeGaugeWrap == null) {
        break missingId;
      }

      id = R.id.composeObjectsChooser;
      ComposeView composeObjectsChooser = ViewBindings.findChildViewById(rootView, id);
      if (composeObjectsChooser == null) {
        break missingId;
      }

      id = R.id.composeToolbar;
      ComposeView composeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (composeToolbar == null) {
        break missingId;
      }

      id = R.id.composeVehiclesWidget;
      ComposeView composeVehiclesWidget = ViewBindings.findChildViewById(rootView, id);
      if (composeVehiclesWidget == null) {
        break missingId;
      }

      // Unchecked cast: a rootView that is not a RelativeLayout throws ClassCastException here,
      // after the five Compose lookups have already succeeded.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      return new FragmentHomeBinding((RelativeLayout) rootView, composeCards, composeGaugeWrap,
          composeObjectsChooser, composeToolbar, composeVehiclesWidget, root, scrollView,
          swipeRefresh);
    }
    // Reached only through a break. getResourceName turns the numeric id held in id into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
