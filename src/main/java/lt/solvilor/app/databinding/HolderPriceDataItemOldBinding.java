/*
 * Binds the holder_price_data_item_old layout: two included cells, a container and the root. bind
 * looks up each include's root view by id and converts it through that include's own bind. It then
 * finds the container and reuses the root as wrap. Both inflate overloads end in bind. A missing
 * id throws a NullPointerException carrying its resource name.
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

public final class HolderPriceDataItemOldBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IncludeTablePriceCellFirstBinding cell1;

  @NonNull
  public final IncludeTablePriceCellBinding cell2;

  @NonNull
  public final LinearLayout cellsWrap;

  @NonNull
  public final LinearLayout wrap;

  private HolderPriceDataItemOldBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeTablePriceCellFirstBinding cell1,
      @NonNull IncludeTablePriceCellBinding cell2, @NonNull LinearLayout cellsWrap,
      @NonNull LinearLayout wrap) {
    this.rootView = rootView;
    this.cell1 = cell1;
    this.cell2 = cell2;
    this.cellsWrap = cellsWrap;
    this.wrap = wrap;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderPriceDataItemOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderPriceDataItemOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root parent layout params. The addView
    // below requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.holder_price_data_item_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderPriceDataItemOldBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cell1;
      View cell1 = ViewBindings.findChildViewById(rootView, id);
      if (cell1 == null) {
        break missingId;
      }
      // Converted right after the lookup succeeds. If the nested bind fails, cell2 and cellsWrap
      // are never checked.
      IncludeTablePriceCellFirstBinding binding_cell1 = IncludeTablePriceCellFirstBinding.bind(cell1);

      id = R.id.cell2;
      View cell2 = ViewBindings.findChildViewById(rootView, id);
      if (cell2 == null) {
        break missingId;
      }
      IncludeTablePriceCellBinding binding_cell2 = IncludeTablePriceCellBinding.bind(cell2);

      id = R.id.cellsWrap;
      LinearLayout cellsWrap = ViewBindings.findChildViewById(rootView, id);
      if (cellsWrap == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, so it cannot trigger the missing-view path.
      LinearLayout wrap = (LinearLayout) rootView;

      return new HolderPriceDataItemOldBinding((LinearLayout) rootView, binding_cell1, binding_cell2,
          cellsWrap, wrap);
    }
    // Reached only through a break. For example, if both cells exist but cellsWrap does not, id is
    // R.id.cellsWrap and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
