/*
 * Wraps the usage-marker layout: a LinearLayout root holding a period TextView and a nested
 * LinearLayout, entryWrap. inflate leads to bind, which checks both children by id in order. If
 * one is missing, bind throws with the resource name of the first missing child.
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

public final class ComponentUsageMarkerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout entryWrap;

  @NonNull
  public final TextView tvPeriod;

  @NonNull
  public final LinearLayout wrap;

  private ComponentUsageMarkerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout entryWrap, @NonNull TextView tvPeriod, @NonNull LinearLayout wrap) {
    this.rootView = rootView;
    this.entryWrap = entryWrap;
    this.tvPeriod = tvPeriod;
    this.wrap = wrap;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentUsageMarkerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentUsageMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens after inflation, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.component_usage_marker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentUsageMarkerBinding bind(@NonNull View rootView) {
    // The id of the first missing child view is kept for the error message.
    int id;
    missingId: {
      id = R.id.entryWrap;
      // The found view is assigned to a LinearLayout variable, so a view with this id of another
      // type throws ClassCastException.
      LinearLayout entryWrap = ViewBindings.findChildViewById(rootView, id);
      if (entryWrap == null) {
        break missingId;
      }

      id = R.id.tvPeriod;
      TextView tvPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriod == null) {
        break missingId;
      }

      // wrap is the root itself under another name, and the cast also requires the root to be a
      // LinearLayout.
      LinearLayout wrap = (LinearLayout) rootView;

      return new ComponentUsageMarkerBinding((LinearLayout) rootView, entryWrap, tvPeriod, wrap);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
