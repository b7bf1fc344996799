/*
 * Binds the older table layout. It exposes a toggle button with its wrapper and shadow view, a
 * RecyclerView of rows, a table wrapper, and four TextViews for the title, the period and the
 * header's title and value columns. Unlike LayoutTableBinding, tableViewWrap here is a separate
 * child found by ID rather than the root. bind checks nine children in a fixed order and throws on
 * the first missing one, so every public field of a returned binding is non-null.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lt.solvilor.app.R;

@SuppressWarnings("ALL")
public final class LayoutTableOldBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnToggleTable;

  @NonNull
  public final RecyclerView rvTableData;

  @NonNull
  public final LinearLayout tableViewWrap;

  @NonNull
  public final View toggleShadow;

  @NonNull
  public final LinearLayout toggleTableWrap;

  @NonNull
  public final TextView tvTableHeadTitle;

  @NonNull
  public final TextView tvTableHeadValue;

  @NonNull
  public final TextView tvTablePeriod;

  @NonNull
  public final TextView tvTableTitle;

  private LayoutTableOldBinding(@NonNull LinearLayout rootView, @NonNull Button btnToggleTable,
      @NonNull RecyclerView rvTableData, @NonNull LinearLayout tableViewWrap,
      @NonNull View toggleShadow, @NonNull LinearLayout toggleTableWrap,
      @NonNull TextView tvTableHeadTitle, @NonNull TextView tvTableHeadValue,
      @NonNull TextView tvTablePeriod, @NonNull TextView tvTableTitle) {
    this.rootView = rootView;
    this.btnToggleTable = btnToggleTable;
    this.rvTableData = rvTableData;
    this.tableViewWrap = tableViewWrap;
    this.toggleShadow = toggleShadow;
    this.toggleTableWrap = toggleTableWrap;
    this.tvTableHeadTitle = tvTableHeadTitle;
    this.tvTableHeadValue = tvTableHeadValue;
    this.tvTablePeriod = tvTablePeriod;
    this.tvTableTitle = tvTableTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTableOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTableOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; addView below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_table_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTableOldBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup below sets id first, so if a view is missing, the error path reports that view
    // and not an earlier one.
    missingId: {
      id = R.id.btnToggleTable;
      Button btnToggleTable = ViewBindings.findChildViewById(rootView, id);
      if (btnToggleTable == null) {
        break missingId;
      }

      id = R.id.rvTableData;
      RecyclerView rvTableData = ViewBindings.findChildViewById(rootView, id);
      if (rvTableData == null) {
        break missingId;
      }

      // tableViewWrap is looked up as a child here, so the layout must contain a separate view
      // with this ID besides the root.
      id = R.id.tableViewWrap;
      LinearLayout tableViewWrap = ViewBindings.findChildViewById(rootView, id);
      if (tableViewWrap == null) {
        break missingId;
      }

      // toggleShadow is typed as a plain View, so a view of any type with this ID satisfies the
      // lookup.
      id = R.id.toggleShadow;
      View toggleShadow = ViewBindings.findChildViewById(rootView, id);
      if (toggleShadow == null) {
        break missingId;
      }

      id = R.id.toggleTableWrap;
      LinearLayout toggleTableWrap = ViewBindings.findChildViewById(rootView, id);
      if (toggleTableWrap == null) {
        break missingId;
      }

      id = R.id.tvTableHeadTitle;
      TextView tvTableHeadTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTableHeadTitle == null) {
        break missingId;
      }

      id = R.id.tvTableHeadValue;
      TextView tvTableHeadValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTableHeadValue == null) {
        break missingId;
      }

      id = R.id.tvTablePeriod;
      TextView tvTablePeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvTablePeriod == null) {
        break missingId;
      }

      // Last required lookup; if tvTableTitle alone is missing, the exception names tvTableTitle
      // after the eight earlier lookups have succeeded.
      id = R.id.tvTableTitle;
      TextView tvTableTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTableTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast; the nine looked-up children fill the
      // remaining constructor arguments in declaration order.
      return new LayoutTableOldBinding((LinearLayout) rootView, btnToggleTable, rvTableData,
          tableViewWrap, toggleShadow, toggleTableWrap, tvTableHeadTitle, tvTableHeadValue,
          tvTablePeriod, tvTableTitle);
    }
    // id holds the first ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
