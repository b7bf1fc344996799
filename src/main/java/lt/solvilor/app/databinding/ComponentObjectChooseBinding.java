/*
 * Wraps a layout whose only view is a TextView root, so there are no children to look up and bind
 * only checks for null and casts. inflate creates the view detached and adds it to the parent when
 * asked.
 */
package lt.solvilor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import lt.solvilor.app.R;

/**
 * Holds R.layout.component_object_choose, whose root is the text view itself.
 */
public final class ComponentObjectChooseBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ComponentObjectChooseBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentObjectChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentObjectChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_object_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentObjectChooseBinding bind(@NonNull View rootView) {
    // Besides the cast, this is the only failure path: a null view throws NullPointerException
    // with the message rootView instead of a missing-id message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view passed in is not a TextView.
    return new ComponentObjectChooseBinding((TextView) rootView);
  }
}
