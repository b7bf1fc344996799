/*
 * Wraps an inflated price-marker layout whose LinearLayout root holds three TextViews: period,
 * value and unit. Both inflate paths end in bind, which looks up each required child by id in
 * order and throws with the resource name of the first one that is absent. wrap and getRoot return
 * the same root object.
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

public final class ComponentPriceMarkerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvPeriod;

  @NonNull
  public final TextView tvUnit;

  @NonNull
  public final TextView tvValue;

  @NonNull
  public final LinearLayout wrap;

  private ComponentPriceMarkerBinding(@NonNull LinearLayout rootView, @NonNull TextView tvPeriod,
      @NonNull TextView tvUnit, @NonNull TextView tvValue, @NonNull LinearLayout wrap) {
    this.rootView = rootView;
    this.tvPeriod = tvPeriod;
    this.tvUnit = tvUnit;
    this.tvValue = tvValue;
    this.wrap = wrap;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentPriceMarkerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentPriceMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters and attaching happens on the next line, so
    // attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.component_price_marker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentPriceMarkerBinding bind(@NonNull View rootView) {
    // The id of the first missing child view is kept for the error message.
    int id;
    missingId: {
      id = R.id.tvPeriod;
      TextView tvPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriod == null) {
        break missingId;
      }

      id = R.id.tvUnit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      id = R.id.tvValue;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      // The root itself serves as wrap, so a root that is not a LinearLayout throws
      // ClassCastException here.
      LinearLayout wrap = (LinearLayout) rootView;

      return new ComponentPriceMarkerBinding((LinearLayout) rootView, tvPeriod, tvUnit, tvValue,
          wrap);
    }
    // This point is reached only by a break, with id holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
