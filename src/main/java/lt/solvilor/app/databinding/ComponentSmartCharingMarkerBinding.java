/*
 * Wraps the smart-charging marker layout: a LinearLayout root holding one TextView for the value.
 * inflate reduces to bind, which requires that single child and otherwise throws with its resource
 * name. wrap is the root under a second name.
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

public final class ComponentSmartCharingMarkerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvValue;

  @NonNull
  public final LinearLayout wrap;

  private ComponentSmartCharingMarkerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvValue, @NonNull LinearLayout wrap) {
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
  public static ComponentSmartCharingMarkerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentSmartCharingMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the parent's layout parameters. Adding the view is left to
    // the next step, which needs a non-null parent.
    View root = inflater.inflate(R.layout.component_smart_charing_marker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentSmartCharingMarkerBinding bind(@NonNull View rootView) {
    // The id of the missing child view is kept for the error message.
    int id;
    missingId: {
      id = R.id.tvValue;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      // Casting the root also checks that it is a LinearLayout; any other view type throws
      // ClassCastException.
      LinearLayout wrap = (LinearLayout) rootView;

      return new ComponentSmartCharingMarkerBinding((LinearLayout) rootView, tvValue, wrap);
    }
    // getResourceName throws Resources.NotFoundException if the id is unknown to the root's
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
