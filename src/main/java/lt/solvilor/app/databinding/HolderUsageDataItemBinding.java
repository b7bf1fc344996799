/*
 * Binds the usage-data row layout: a LinearLayout root holding a cell container, five table cells
 * and a divider, each exposed as a typed field. The inflate overloads create the tree detached,
 * attach it only on request, and route it through bind. bind looks children up in a fixed order
 * and binds each included cell and the divider through its own binding class, so callers reach a
 * cell's inner views as cell2.<child> instead of searching for them. Any missing child stops the
 * process with an exception that names its resource.
 */
package lt.solvilor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lt.solvilor.app.R;

public final class HolderUsageDataItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The first column uses its own cell binding type; the other four cells share
   * IncludeTableCellBinding.
   */
  @NonNull
  public final IncludeTableCellFirstBinding cell1;

  @NonNull
  public final IncludeTableCellBinding cell2;

  @NonNull
  public final IncludeTableCellBinding cell3;

  @NonNull
  public final IncludeTableCellBinding cell4;

  @NonNull
  public final IncludeTableCellBinding cellOthers;

  @NonNull
  public final LinearLayout cellsWrap;

  @NonNull
  public final IncludeHSplitLinePadddingBinding divider;

  /**
   * The same object as rootView, since bind passes the root for both.
   */
  @NonNull
  public final LinearLayout wrap;

  private HolderUsageDataItemBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeTableCellFirstBinding cell1, @NonNull IncludeTableCellBinding cell2,
      @NonNull IncludeTableCellBinding cell3, @NonNull IncludeTableCellBinding cell4,
      @NonNull IncludeTableCellBinding cellOthers, @NonNull LinearLayout cellsWrap,
      @NonNull IncludeHSplitLinePadddingBinding divider, @NonNull LinearLayout wrap) {
    this.rootView = rootView;
    this.cell1 = cell1;
    this.cell2 = cell2;
    this.cell3 = cell3;
    this.cell4 = cell4;
    this.cellOthers = cellOthers;
    this.cellsWrap = cellsWrap;
    this.divider = divider;
    this.wrap = wrap;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderUsageDataItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root's layout_ attributes are not resolved, which suits rows measured
    // later by their container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderUsageDataItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never inflated straight into the parent; when attachToParent is true, parent
    // must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.holder_usage_data_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderUsageDataItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; a missing one leaves the block and is reported by resource name.
    int id;
    missingId: {
      // Lookups run in declaration order and stop at the first gap, so only one missing id is
      // reported: if cell3 and divider are both absent, the error names cell3.
      id = R.id.cell1;
      View cell1 = ViewBindings.findChildViewById(rootView, id);
      if (cell1 == null) {
        break missingId;
      }
      // The nested bind runs before the next lookup, so a child missing inside cell1 throws from
      // that class before cell2 is even checked.
      IncludeTableCellFirstBinding binding_cell1 = IncludeTableCellFirstBinding.bind(cell1);

      id = R.id.cell2;
      View cell2 = ViewBindings.findChildViewById(rootView, id);
      if (cell2 == null) {
        break missingId;
      }
      IncludeTableCellBinding binding_cell2 = IncludeTableCellBinding.bind(cell2);

      id = R.id.cell3;
      View cell3 = ViewBindings.findChildViewById(rootView, id);
      if (cell3 == null) {
        break missingId;
      }
      IncludeTableCellBinding binding_cell3 = IncludeTableCellBinding.bind(cell3);

      id = R.id.cell4;
      View cell4 = ViewBindings.findChildViewById(rootView, id);
      if (cell4 == null) {
        break missingId;
      }
      IncludeTableCellBinding binding_cell4 = IncludeTableCellBinding.bind(cell4);

      id = R.id.cellOthers;
      View cellOthers = ViewBindings.findChildViewById(rootView, id);
      if (cellOthers == null) {
        break missingId;
      }
      IncludeTableCellBinding binding_cellOthers = IncludeTableCellBinding.bind(cellOthers);

      id = R.id.cellsWrap;
      // cellsWrap is a plain container, kept as the raw LinearLayout rather than wrapped in a
      // binding.
      LinearLayout cellsWrap = ViewBindings.findChildViewById(rootView, id);
      if (cellsWrap == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }
      IncludeHSplitLinePadddingBinding binding_divider = IncludeHSplitLinePadddingBinding.bind(divider);

      // A root that is not a LinearLayout throws ClassCastException here.
      LinearLayout wrap = (LinearLayout) rootView;

      return new HolderUsageDataItemBinding((LinearLayout) rootView, binding_cell1, binding_cell2,
          binding_cell3, binding_cell4, binding_cellOthers, cellsWrap, binding_divider, wrap);
    }
    // Reached only through a break, with id set to the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
