/*
 * Binds the chart marker layout, a LinearLayout root holding one value TextView. bind looks up
 * that single child by ID and reuses the root itself as wrap. As a result, wrap and getRoot return
 * the same view object.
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

public final class ComponentChartMarkerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvValue;

  /**
   * This is the same object as rootView, because bind assigns the root to it rather than looking
   * up a child.
   */
  @NonNull
  public final LinearLayout wrap;

  private ComponentChartMarkerBinding(@NonNull LinearLayout rootView, @NonNull TextView tvValue,
      @NonNull LinearLayout wrap) {
    this.rootView = rootView;
    this.tvValue = tvValue;
    this.wrap = wrap;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentChartMarkerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the marker view comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentChartMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned View is the marker root; the parent, if any, only
    // supplies LayoutParams.
    View root = inflater.inflate(R.layout.component_chart_marker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentChartMarkerBinding bind(@NonNull View rootView) {
    // Looks up the required child view; if it is missing, it is reported by its ID.
    int id;
    // Only tvValue can be missing here; a break leaves id equal to its ID for the message below.
    missingId: {
      id = R.id.tvValue;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      // Reusing the root as wrap means no lookup can fail on this line; a root that is not a
      // LinearLayout throws ClassCastException.
      LinearLayout wrap = (LinearLayout) rootView;

      return new ComponentChartMarkerBinding((LinearLayout) rootView, tvValue, wrap);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
