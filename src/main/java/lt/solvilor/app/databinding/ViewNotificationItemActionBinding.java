/*
 * Wraps the notification action layout, whose root view is itself a Button. bind has no children
 * to look up, so it only rejects null and casts the root, whichever inflate overload led there.
 */
package lt.solvilor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import lt.solvilor.app.R;

/**
 * A view binding class for the layout <code>view_notification_item_action.xml</code>.
 */
public final class ViewNotificationItemActionBinding implements ViewBinding {
  @NonNull
  private final Button rootView;

  private ViewNotificationItemActionBinding(@NonNull Button rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNotificationItemActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNotificationItemActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the view joins it in the next step, and only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.view_notification_item_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNotificationItemActionBinding bind(@NonNull View rootView) {
    // Reports the null root by parameter name rather than failing later inside the cast or
    // constructor.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a Button; any other view type raises ClassCastException.
    return new ViewNotificationItemActionBinding((Button) rootView);
  }
}
