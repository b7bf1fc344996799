/*
 * Binds the first-column variant of the price cell, a LinearLayout root with one required
 * TextView, tvValue. Inflating through either inflate overload, or calling bind on an existing
 * view, gives a binding whose tvValue is non-null. If the child is missing, bind throws instead.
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

@SuppressWarnings("ALL")
public final class IncludeTablePriceCellFirstBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvValue;

  private IncludeTablePriceCellFirstBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeTablePriceCellFirstBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeTablePriceCellFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent only controls the addView call below, so a null parent is allowed only when
    // it is false.
    View root = inflater.inflate(R.layout.include_table_price_cell_first, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeTablePriceCellFirstBinding bind(@NonNull View rootView) {
    int id;
    // The label exists so a missing view can jump straight to the shared exception after the
    // block.
    missingId: {
      id = R.id.tvValue;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      return new IncludeTablePriceCellFirstBinding((LinearLayout) rootView, tvValue);
    }
    // Builds the message from the resource name of the missing ID, for example one ending in
    // id/tvValue.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
