/*
 * Holds the vertical number stepper's views: down and up buttons, an icon, and count, title and
 * value texts. Compared with the horizontal stepper binding it adds ivIcon and tvValue. bind
 * requires all six, searches for them in order, and throws with the resource name of the first one
 * missing. inflate always creates the tree detached, adds it to the given parent when asked, and
 * then binds the root.
 */
package lt.solvilor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lt.solvilor.app.R;

/**
 * Holds the views of R.layout.component_number_stepper_vertical.
 */
public final class ComponentNumberStepperVerticalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnDown;

  @NonNull
  public final ImageButton btnUp;

  @NonNull
  public final ImageView ivIcon;

  /**
   * tvCount and tvValue are two distinct text views; this binding only holds them and writes
   * neither.
   */
  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvValue;

  private ComponentNumberStepperVerticalBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnDown, @NonNull ImageButton btnUp, @NonNull ImageView ivIcon,
      @NonNull TextView tvCount, @NonNull TextView tvTitle, @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.btnDown = btnDown;
    this.btnUp = btnUp;
    this.ivIcon = ivIcon;
    this.tvCount = tvCount;
    this.tvTitle = tvTitle;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentNumberStepperVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentNumberStepperVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens through addView after inflating, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.component_number_stepper_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentNumberStepperVerticalBinding bind(@NonNull View rootView) {
    int id;
    // Six lookups run in the order btnDown, btnUp, ivIcon, tvCount, tvTitle, tvValue. A layout
    // lacking both tvCount and tvValue reports tvCount, because the break happens at the first
    // null.
    missingId: {
      id = R.id.btnDown;
      ImageButton btnDown = ViewBindings.findChildViewById(rootView, id);
      if (btnDown == null) {
        break missingId;
      }

      id = R.id.btnUp;
      ImageButton btnUp = ViewBindings.findChildViewById(rootView, id);
      if (btnUp == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvValue;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ComponentNumberStepperVerticalBinding((LinearLayout) rootView, btnDown, btnUp,
          ivIcon, tvCount, tvTitle, tvValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
