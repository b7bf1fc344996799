/*
 * Wraps the month-button layout, whose root is a single Button with no child views. Binding
 * therefore needs no id lookups and only checks and casts the root.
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
 * A view binding class for the layout <code>view_month_button.xml</code>.
 */
public final class ViewMonthButtonBinding implements ViewBinding {
  @NonNull
  private final Button rootView;

  private ViewMonthButtonBinding(@NonNull Button rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMonthButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMonthButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation; with attachToParent true, parent must not be
    // null.
    View root = inflater.inflate(R.layout.view_month_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMonthButtonBinding bind(@NonNull View rootView) {
    // Null is rejected explicitly with the parameter name, since there are no child lookups that
    // would fail first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a Button throws ClassCastException here.
    return new ViewMonthButtonBinding((Button) rootView);
  }
}
