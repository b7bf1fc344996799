/*
 * Binds the table layout whose LinearLayout root holds a toggle button, two ComposeViews, a
 * RecyclerView for rows and a toggle wrapper. bind checks five children by ID in field order and
 * throws on the first missing one, naming its ID. It reuses the root itself as tableViewWrap, so
 * that field and getRoot return the same view.
 */
package lt.solvilor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lt.solvilor.app.R;

@SuppressWarnings("ALL")
public final class LayoutTableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnToggleTable;

  @NonNull
  public final ComposeView compose;

  @NonNull
  public final ComposeView composeHeader;

  @NonNull
  public final RecyclerView rvTableData;

  @NonNull
  public final LinearLayout tableViewWrap;

  @NonNull
  public final LinearLayout toggleTableWrap;

  private LayoutTableBinding(@NonNull LinearLayout rootView, @NonNull Button btnToggleTable,
      @NonNull ComposeView compose, @NonNull ComposeView composeHeader,
      @NonNull RecyclerView rvTableData, @NonNull LinearLayout tableViewWrap,
      @NonNull LinearLayout toggleTableWrap) {
    this.rootView = rootView;
    this.btnToggleTable = btnToggleTable;
    this.compose = compose;
    this.composeHeader = composeHeader;
    this.rvTableData = rvTableData;
    this.tableViewWrap = tableViewWrap;
    this.toggleTableWrap = toggleTableWrap;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached; attachment, when asked for, is done by addView and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_table, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTableBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so that the code after the block can name whichever view
    // was missing.
    missingId: {
      id = R.id.btnToggleTable;
      Button btnToggleTable = ViewBindings.findChildViewById(rootView, id);
      if (btnToggleTable == null) {
        break missingId;
      }

      // compose and composeHeader are both ComposeViews, each found by its own ID, so swapping
      // their IDs in the layout would swap what each field points to.
      id = R.id.compose;
      ComposeView compose = ViewBindings.findChildViewById(rootView, id);
      if (compose == null) {
        break missingId;
      }

      id = R.id.composeHeader;
      ComposeView composeHeader = ViewBindings.findChildViewById(rootView, id);
      if (composeHeader == null) {
        break missingId;
      }

      id = R.id.rvTableData;
      RecyclerView rvTableData = ViewBindings.findChildViewById(rootView, id);
      if (rvTableData == null) {
        break missingId;
      }

      // The root layout itself is the table wrapper.
      LinearLayout tableViewWrap = (LinearLayout) rootView;

      id = R.id.toggleTableWrap;
      LinearLayout toggleTableWrap = ViewBindings.findChildViewById(rootView, id);
      if (toggleTableWrap == null) {
        break missingId;
      }

      // rootView is passed both as the root and, through tableViewWrap, as the wrapper, so
      // changing the visibility of tableViewWrap affects the whole layout.
      return new LayoutTableBinding((LinearLayout) rootView, btnToggleTable, compose, composeHeader,
          rvTableData, tableViewWrap, toggleTableWrap);
    }
    // Shared failure path: turns the failing resource ID into its name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
