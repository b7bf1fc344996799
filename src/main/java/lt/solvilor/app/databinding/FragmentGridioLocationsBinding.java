/*
 * Binds the fragment_gridio_locations layout into typed fields: two buttons, a text view, a list,
 * a swipe-refresh container, a title and an included progress layout. Both inflate methods
 * delegate to bind. bind looks up the views in a fixed order, and the first one it cannot find
 * aborts with an exception naming that id.
 */
package lt.solvilor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lt.solvilor.app.R;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class FragmentGridioLocationsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnAddLocation;

  @NonNull
  public final Button btnInfo;

  @NonNull
  public final TextView emptyListWrap;

  @NonNull
  public final IncludeProgressBinding progressWrap;

  @NonNull
  public final RecyclerView rvLocations;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this constructor, after every reference has been checked as non-null.
   */
  private FragmentGridioLocationsBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnAddLocation, @NonNull Button btnInfo, @NonNull TextView emptyListWrap,
      @NonNull IncludeProgressBinding progressWrap, @NonNull RecyclerView rvLocations,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAddLocation = btnAddLocation;
    this.btnInfo = btnInfo;
    this.emptyListWrap = emptyListWrap;
    this.progressWrap = progressWrap;
    this.rvLocations = rvLocations;
    this.swipeRefresh = swipeRefresh;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGridioLocationsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have nothing to resolve against, and the view
    // is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGridioLocationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the bound root is always the inflated view and not the
    // parent. Passing attachToParent as true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_gridio_locations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGridioLocationsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The first null lookup leaves the block with id still set to that view's id. If btnInfo is
    // missing, the message names btnInfo even when later views are missing too.
    missingId: {
      id = R.id.btnAddLocation;
      Button btnAddLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnAddLocation == null) {
        break missingId;
      }

      id = R.id.btnInfo;
      Button btnInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnInfo == null) {
        break missingId;
      }

      // The resource id uses underscores while the field is camel case; renaming the id in the
      // layout changes this constant, not the field name.
      id = R.id.empty_list_wrap;
      TextView emptyListWrap = ViewBindings.findChildViewById(rootView, id);
      if (emptyListWrap == null) {
        break missingId;
      }

      id = R.id.progressWrap;
      View progressWrap = ViewBindings.findChildViewById(rootView, id);
      if (progressWrap == null) {
        break missingId;
      }
      // The included progress layout gets its own binding, and the result is stored in place of
      // the raw View.
      IncludeProgressBinding binding_progressWrap = IncludeProgressBinding.bind(progressWrap);

      id = R.id.rvLocations;
      RecyclerView rvLocations = ViewBindings.findChildViewById(rootView, id);
      if (rvLocations == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after all lookups, so a root of another type
      // fails with ClassCastException and not the missing-view exception.
      return new FragmentGridioLocationsBinding((RelativeLayout) rootView, btnAddLocation, btnInfo,
          emptyListWrap, binding_progressWrap, rvLocations, swipeRefresh, tvTitle);
    }
    // Only a break reaches this line; the numeric id is turned into its resource name so the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
