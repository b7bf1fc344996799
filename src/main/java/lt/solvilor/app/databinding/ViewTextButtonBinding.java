/*
 * Wraps an inflated layout whose root view is itself a Button, exposing that one Button both as
 * the binding root and as its single public field. The inflate overloads build the view and hand
 * it to bind, which checks for null and casts.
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
 * A view binding class for the view_text_button layout file.
 */
public final class ViewTextButtonBinding implements ViewBinding {
  @NonNull
  private final Button rootView;

  @NonNull
  public final Button materialTimepickerAlldayButton;

  private ViewTextButtonBinding(@NonNull Button rootView,
      @NonNull Button materialTimepickerAlldayButton) {
    this.rootView = rootView;
    this.materialTimepickerAlldayButton = materialTimepickerAlldayButton;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTextButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTextButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still lets a given parent supply layout params; attaching, when
    // asked, happens separately just below.
    View root = inflater.inflate(R.layout.view_text_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTextButtonBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the only view, so both fields end up referring to the same object; a layout
    // whose root isn't a Button fails here with ClassCastException.
    Button materialTimepickerAlldayButton = (Button) rootView;

    return new ViewTextButtonBinding((Button) rootView, materialTimepickerAlldayButton);
  }
}
