/*
 * Wraps the year-picker layout, whose LinearLayout root holds a month GridLayout. inflate builds
 * the layout and passes its root to bind. bind looks up the grid and, if it is absent, throws with
 * the missing view's resource name.
 */
package lt.solvilor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lt.solvilor.app.R;

public final class ComponentYearPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridLayout monthGrid;

  private ComponentYearPickerBinding(@NonNull LinearLayout rootView,
      @NonNull GridLayout monthGrid) {
    this.rootView = rootView;
    this.monthGrid = monthGrid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentYearPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentYearPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps root as the inflated view itself; attaching here would
    // make inflate return the parent instead.
    View root = inflater.inflate(R.layout.component_year_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentYearPickerBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this block jumps to the exception below, with id still holding the view that
    // was not found.
    missingId: {
      id = R.id.monthGrid;
      GridLayout monthGrid = ViewBindings.findChildViewById(rootView, id);
      if (monthGrid == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the given view is not a LinearLayout.
      return new ComponentYearPickerBinding((LinearLayout) rootView, monthGrid);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
