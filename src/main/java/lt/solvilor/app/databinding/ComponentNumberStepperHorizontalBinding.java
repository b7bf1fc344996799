/*
 * Exposes the horizontal number stepper's down and up buttons, its count text and its title text
 * as final fields. inflate creates the view tree, adds it to a parent when asked, and passes the
 * root to bind. bind resolves the four children in order and either returns the holder or throws
 * naming the first id it could not find.
 */
package lt.solvilor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lt.solvilor.app.R;

/**
 * Holds the views of R.layout.component_number_stepper_horizontal.
 */
public final class ComponentNumberStepperHorizontalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The lookup in bind uses an unchecked generic cast, so a view of another type under this id
   * fails with ClassCastException at the assignment.
   */
  @NonNull
  public final ImageButton btnDown;

  @NonNull
  public final ImageButton btnUp;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvTitle;

  private ComponentNumberStepperHorizontalBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnDown, @NonNull ImageButton btnUp, @NonNull TextView tvCount,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnDown = btnDown;
    this.btnUp = btnUp;
    this.tvCount = tvCount;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentNumberStepperHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentNumberStepperHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false for attaching, so the value returned here is the stepper's root,
    // which bind needs.
    View root = inflater.inflate(R.layout.component_number_stepper_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentNumberStepperHorizontalBinding bind(@NonNull View rootView) {
    int id;
    // If only tvTitle is absent, the first three lookups succeed, id ends as R.id.tvTitle, and
    // that name goes into the exception.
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

      // Throws ClassCastException if the stepper layout's root is not a LinearLayout.
      return new ComponentNumberStepperHorizontalBinding((LinearLayout) rootView, btnDown, btnUp,
          tvCount, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
