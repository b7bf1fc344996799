/*
 * Holds the root and the value and label text views of include_table_cell_home_power_plant_system,
 * found by id under the root. Both inflate overloads inflate the layout and pass its root to bind.
 * bind looks up each required view in order and throws, naming the first id it could not find.
 */
package lt.solvilor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lt.solvilor.app.R;

/**
 * Holds the views of R.layout.include_table_cell_home_power_plant_system.
 */
public final class IncludeTableCellHomePowerPlantSystemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvValue;

  @NonNull
  public final TextView tvValueLabel;

  private IncludeTableCellHomePowerPlantSystemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvValue, @NonNull TextView tvValueLabel) {
    this.rootView = rootView;
    this.tvValue = tvValue;
    this.tvValueLabel = tvValueLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeTableCellHomePowerPlantSystemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeTableCellHomePowerPlantSystemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, so the parent only supplies layout params. The view is added below, and
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.include_table_cell_home_power_plant_system, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeTableCellHomePowerPlantSystemBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being looked up, so a break leaves the missing one in it.
    missingId: {
      id = R.id.tvValue;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      id = R.id.tvValueLabel;
      // Example: if tvValue is found but this lookup returns null, id is R.id.tvValueLabel, and
      // the exception names that resource.
      TextView tvValueLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvValueLabel == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast fails.
      return new IncludeTableCellHomePowerPlantSystemBinding((LinearLayout) rootView, tvValue,
          tvValueLabel);
    }
    // Converts the id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
