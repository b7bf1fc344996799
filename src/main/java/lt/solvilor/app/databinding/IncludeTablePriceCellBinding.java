/*
 * Binds a price cell layout rooted in a LinearLayout and exposes its value TextView and its label
 * TextView. Both inflate overloads inflate the layout and pass the root to bind. bind looks up
 * each child in order and stops at the first one it cannot find.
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
public final class IncludeTablePriceCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvValue;

  @NonNull
  public final TextView tvValueLabel;

  private IncludeTablePriceCellBinding(@NonNull LinearLayout rootView,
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
  public static IncludeTablePriceCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeTablePriceCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached here and not by the inflater, so when attachToParent is true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.include_table_price_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeTablePriceCellBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvValue;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      // tvValueLabel is looked up only after tvValue succeeds, so if both are missing the error
      // names tvValue.
      id = R.id.tvValueLabel;
      TextView tvValueLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvValueLabel == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout; a root of any other type makes this cast throw
      // ClassCastException.
      return new IncludeTablePriceCellBinding((LinearLayout) rootView, tvValue, tvValueLabel);
    }
    // Only reached through a break, with id set to the identifier that had no matching child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
