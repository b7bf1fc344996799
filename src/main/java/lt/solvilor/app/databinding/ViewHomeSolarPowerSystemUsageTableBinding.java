/*
 * Collects the seven required views of the home usage-table layout. These are two ComposeView
 * hosts, a FrameLayout container, two ImageView header cells, a LinearLayout wrapper and a
 * RecyclerView. inflate builds the layout and hands the root to bind. bind resolves each child by
 * id in a fixed order and either returns a binding with every field set or throws naming the first
 * id it could not find. All fields are final and set once, so a binding always points at the tree
 * it was built from.
 */
package lt.solvilor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lt.solvilor.app.R;

/**
 * A view binding class for the layout <code>view_home_solar_power_system_usage_table.xml</code>.
 */
public final class ViewHomeSolarPowerSystemUsageTableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only the host view is held; this class puts no Compose content into it.
   */
  @NonNull
  public final ComposeView composeBtnToggleTable;

  @NonNull
  public final ComposeView composeTitle;

  @NonNull
  public final FrameLayout containerTvTableHeadSupplied;

  /**
   * Only the view is held; no adapter or layout manager is attached here.
   */
  @NonNull
  public final RecyclerView rvTableData;

  @NonNull
  public final LinearLayout tableWrap;

  @NonNull
  public final ImageView tvTableHead1;

  @NonNull
  public final ImageView tvTableHeadSupplied;

  private ViewHomeSolarPowerSystemUsageTableBinding(@NonNull LinearLayout rootView,
      @NonNull ComposeView composeBtnToggleTable, @NonNull ComposeView composeTitle,
      @NonNull FrameLayout containerTvTableHeadSupplied, @NonNull RecyclerView rvTableData,
      @NonNull LinearLayout tableWrap, @NonNull ImageView tvTableHead1,
      @NonNull ImageView tvTableHeadSupplied) {
    this.rootView = rootView;
    this.composeBtnToggleTable = composeBtnToggleTable;
    this.composeTitle = composeTitle;
    this.containerTvTableHeadSupplied = containerTvTableHeadSupplied;
    this.rvTableData = rvTableData;
    this.tableWrap = tableWrap;
    this.tvTableHead1 = tvTableHead1;
    this.tvTableHeadSupplied = tvTableHeadSupplied;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeSolarPowerSystemUsageTableBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes have no container to resolve against, so
    // the caller sets params when adding it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeSolarPowerSystemUsageTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached during inflation; attachment happens only in the branch below,
    // which requires parent to be non-null.
    View root = inflater.inflate(R.layout.view_home_solar_power_system_usage_table, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomeSolarPowerSystemUsageTableBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order matters only for the error: the id of the first absent view, checked top to
    // bottom, is the one reported.
    missingId: {
      id = R.id.composeBtnToggleTable;
      ComposeView composeBtnToggleTable = ViewBindings.findChildViewById(rootView, id);
      if (composeBtnToggleTable == null) {
        break missingId;
      }

      id = R.id.composeTitle;
      ComposeView composeTitle = ViewBindings.findChildViewById(rootView, id);
      if (composeTitle == null) {
        break missingId;
      }

      id = R.id.containerTvTableHeadSupplied;
      FrameLayout containerTvTableHeadSupplied = ViewBindings.findChildViewById(rootView, id);
      if (containerTvTableHeadSupplied == null) {
        break missingId;
      }

      id = R.id.rvTableData;
      RecyclerView rvTableData = ViewBindings.findChildViewById(rootView, id);
      if (rvTableData == null) {
        break missingId;
      }

      id = R.id.tableWrap;
      LinearLayout tableWrap = ViewBindings.findChildViewById(rootView, id);
      if (tableWrap == null) {
        break missingId;
      }

      id = R.id.tvTableHead1;
      ImageView tvTableHead1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTableHead1 == null) {
        break missingId;
      }

      id = R.id.tvTableHeadSupplied;
      ImageView tvTableHeadSupplied = ViewBindings.findChildViewById(rootView, id);
      if (tvTableHeadSupplied == null) {
        break missingId;
      }

      // The root must be a LinearLayout or the cast throws ClassCastException before any binding
      // is returned.
      return new ViewHomeSolarPowerSystemUsageTableBinding((LinearLayout) rootView,
          composeBtnToggleTable, composeTitle, containerTvTableHeadSupplied, rvTableData,
          tableWrap, tvTableHead1, tvTableHeadSupplied);
    }
    // Converts the failing numeric id to its resource name so the exception names the view, for
    // example package:id/rvTableData.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
