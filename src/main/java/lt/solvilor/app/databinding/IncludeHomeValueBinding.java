/*
 * Wraps the home value layout, a LinearLayout with a value text and its hint text, in typed
 * references. inflate builds the tree detached, attaches on request and calls bind, which finds
 * both texts and throws, naming the resource, if either is missing.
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

public final class IncludeHomeValueBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvValue;

  @NonNull
  public final TextView tvValueHint;

  private IncludeHomeValueBinding(@NonNull LinearLayout rootView, @NonNull TextView tvValue,
      @NonNull TextView tvValueHint) {
    this.rootView = rootView;
    this.tvValue = tvValue;
    this.tvValueHint = tvValueHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeHomeValueBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeHomeValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_home_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeHomeValueBinding bind(@NonNull View rootView) {
    // Looks up each required child; a missing one leaves the block and is reported by resource name.
    int id;
    // Children are checked in order and the first gap wins: if tvValue is absent, the error names
    // tvValue even when tvValueHint is missing too.
    missingId: {
      id = R.id.tvValue;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      id = R.id.tvValueHint;
      TextView tvValueHint = ViewBindings.findChildViewById(rootView, id);
      if (tvValueHint == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException.
      return new IncludeHomeValueBinding((LinearLayout) rootView, tvValue, tvValueHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
