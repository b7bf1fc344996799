/*
 * Binds the holder_home_solar_power_system_usage_data_itme layout, three of whose entries are
 * included layouts. For each include, bind finds the include's root view by id and passes it to
 * that layout's own bind method, then stores the nested binding instead of the raw view. wrap is
 * never looked up, because it is the root view itself. Both inflate overloads end in bind. A
 * missing id throws a NullPointerException that carries the id's resource name.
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

public final class HolderHomeSolarPowerSystemUsageDataItmeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IncludeTableCellHomePowerPlantSystemFirstBinding cell1;

  @NonNull
  public final IncludeTableCellHomePowerPlantSystemBinding cell3;

  @NonNull
  public final LinearLayout cellsWrap;

  @NonNull
  public final IncludeHSplitLinePadddingBinding divider;

  @NonNull
  public final LinearLayout wrap;

  private HolderHomeSolarPowerSystemUsageDataItmeBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeTableCellHomePowerPlantSystemFirstBinding cell1,
      @NonNull IncludeTableCellHomePowerPlantSystemBinding cell3,
      @NonNull LinearLayout cellsWrap, @NonNull IncludeHSplitLinePadddingBinding divider,
      @NonNull LinearLayout wrap) {
    this.rootView = rootView;
    this.cell1 = cell1;
    this.cell3 = cell3;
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
  public static HolderHomeSolarPowerSystemUsageDataItmeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderHomeSolarPowerSystemUsageDataItmeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent but not attached, which gives it parent-based layout
    // params. The manual addView below then needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.holder_home_solar_power_system_usage_data_itme, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderHomeSolarPowerSystemUsageDataItmeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cell1;
      View cell1 = ViewBindings.findChildViewById(rootView, id);
      if (cell1 == null) {
        break missingId;
      }
      // The nested bind runs as soon as cell1 is found. If it fails, that error propagates before
      // cell3, cellsWrap or divider in this layout are checked.
      IncludeTableCellHomePowerPlantSystemFirstBinding binding_cell1 = IncludeTableCellHomePowerPlantSystemFirstBinding.bind(cell1);

      id = R.id.cell3;
      View cell3 = ViewBindings.findChildViewById(rootView, id);
      if (cell3 == null) {
        break missingId;
      }
      IncludeTableCellHomePowerPlantSystemBinding binding_cell3 = IncludeTableCellHomePowerPlantSystemBinding.bind(cell3);

      id = R.id.cellsWrap;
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

      // wrap needs no lookup and cannot be missing. It is the root cast again, so it fails only if
      // the root is not a LinearLayout.
      LinearLayout wrap = (LinearLayout) rootView;

      return new HolderHomeSolarPowerSystemUsageDataItmeBinding((LinearLayout) rootView, binding_cell1,
          binding_cell3, cellsWrap, binding_divider, wrap);
    }
    // Reached only through a break, so id holds the last id assigned, e.g. R.id.divider when the
    // first three lookups succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
