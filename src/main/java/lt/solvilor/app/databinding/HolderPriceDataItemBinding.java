/*
 * Binds the holder_price_data_item layout, which contains two included cell layouts, a container,
 * a plain spacer view and the root. bind resolves each include to its root view by id, then wraps
 * it with that include's own binding. The spacer and container are kept as the views found. wrap
 * is simply the root. Both inflate overloads route through bind, and the first missing id raises a
 * NullPointerException naming it.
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

public final class HolderPriceDataItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IncludeTablePriceCellFirstBinding cell1;

  @NonNull
  public final IncludeTablePriceCellBinding cell2;

  @NonNull
  public final LinearLayout cellsWrap;

  @NonNull
  public final View spacer;

  @NonNull
  public final LinearLayout wrap;

  private HolderPriceDataItemBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeTablePriceCellFirstBinding cell1,
      @NonNull IncludeTablePriceCellBinding cell2, @NonNull LinearLayout cellsWrap,
      @NonNull View spacer, @NonNull LinearLayout wrap) {
    this.rootView = rootView;
    this.cell1 = cell1;
    this.cell2 = cell2;
    this.cellsWrap = cellsWrap;
    this.spacer = spacer;
    this.wrap = wrap;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderPriceDataItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderPriceDataItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent without attaching, so it receives parent layout params.
    // The manual addView that follows needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.holder_price_data_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderPriceDataItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cell1;
      View cell1 = ViewBindings.findChildViewById(rootView, id);
      if (cell1 == null) {
        break missingId;
      }
      // The nested bind runs immediately after the cell1 view is found. Any error it raises
      // propagates before cell2 and later ids are checked.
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

      id = R.id.spacer;
      View spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      // No lookup is done here, so wrap can never be the missing id. Only a non-LinearLayout root
      // makes this cast fail.
      LinearLayout wrap = (LinearLayout) rootView;

      return new HolderPriceDataItemBinding((LinearLayout) rootView, binding_cell1, binding_cell2,
          cellsWrap, spacer, wrap);
    }
    // id holds the id assigned just before the failing lookup, e.g. R.id.spacer when both cells
    // and cellsWrap were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
