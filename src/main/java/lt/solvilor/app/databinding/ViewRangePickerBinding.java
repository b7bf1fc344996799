/*
 * Binds the range-picker layout, a LinearLayout root holding two EditText fields for the lower and
 * upper bound. The inflate overloads converge on bind. bind looks up both fields by id and throws
 * if either is absent, so a returned binding always holds both.
 */
package lt.solvilor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lt.solvilor.app.R;

/**
 * A view binding class for the layout <code>view_range_picker.xml</code>.
 */
public final class ViewRangePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etFrom;

  @NonNull
  public final EditText etTo;

  private ViewRangePickerBinding(@NonNull LinearLayout rootView, @NonNull EditText etFrom,
      @NonNull EditText etTo) {
    this.rootView = rootView;
    this.etFrom = etFrom;
    this.etTo = etTo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRangePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout params are not generated from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRangePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so parent params apply; attaching is a separate step that needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.view_range_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRangePickerBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so a break reports the view that failed. If etFrom is
    // found but etTo is not, the message names etTo.
    missingId: {
      id = R.id.etFrom;
      EditText etFrom = ViewBindings.findChildViewById(rootView, id);
      if (etFrom == null) {
        break missingId;
      }

      id = R.id.etTo;
      EditText etTo = ViewBindings.findChildViewById(rootView, id);
      if (etTo == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast fails with ClassCastException.
      return new ViewRangePickerBinding((LinearLayout) rootView, etFrom, etTo);
    }
    // The numeric id becomes its resource name for a readable exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
