/*
 * Holds direct references to the three required children of the change-indicator layout: a
 * background container, an icon and a value label under a LinearLayout root. Both inflate paths
 * end in bind, which looks up each child by id. bind either returns a complete binding or throws
 * naming the first missing child.
 */
package lt.solvilor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lt.solvilor.app.R;

/**
 * A view binding class for the layout <code>view_change_indicator.xml</code>.
 */
public final class ViewChangeIndicatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout bgValue;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView tvValue;

  private ViewChangeIndicatorBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout bgValue,
      @NonNull ImageView icon, @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.bgValue = bgValue;
    this.icon = icon;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChangeIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChangeIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent's layout params still apply. Attaching is done by
    // hand below, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.view_change_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChangeIndicatorBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id in id, so breaking out leaves the id of the first missing
    // view. For example, a layout lacking the icon breaks with id = R.id.icon and skips the
    // tvValue lookup.
    missingId: {
      id = R.id.bgValue;
      RelativeLayout bgValue = ViewBindings.findChildViewById(rootView, id);
      if (bgValue == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tvValue;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      // The cast assumes the root itself is a LinearLayout; any other root throws
      // ClassCastException.
      return new ViewChangeIndicatorBinding((LinearLayout) rootView, bgValue, icon, tvValue);
    }
    // getResourceName returns the full package:id/name form, so the message names the exact
    // missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
