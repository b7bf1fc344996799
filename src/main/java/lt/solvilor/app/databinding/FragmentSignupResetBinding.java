/*
 * Binds the password-reset layout to typed fields: one button, the email field, the form container
 * and a progress binding. inflate builds the tree, adds it to a parent only when asked, and passes
 * the root to bind. bind resolves the four views by id in order and throws with the first missing
 * id's resource name, or else returns the instance rooted at the layout's ConstraintLayout.
 */
package lt.solvilor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lt.solvilor.app.R;

public final class FragmentSignupResetBinding implements ViewBinding {
  /**
   * Top view of the layout, cast in bind and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnReset;

  @NonNull
  public final EditText etLoginEmail;

  @NonNull
  public final LinearLayout formWrap;

  @NonNull
  public final IncludeProgressBinding progressWrap;

  private FragmentSignupResetBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnReset,
      @NonNull EditText etLoginEmail, @NonNull LinearLayout formWrap,
      @NonNull IncludeProgressBinding progressWrap) {
    this.rootView = rootView;
    this.btnReset = btnReset;
    this.etLoginEmail = etLoginEmail;
    this.formWrap = formWrap;
    this.progressWrap = progressWrap;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignupResetBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignupResetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the return value as the layout root for bind. A non-null
    // parent is needed when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_signup_reset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignupResetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each null lookup breaks out of this block with id naming the missing view; completing the
    // lookups ends in the return inside it.
    missingId: {
      id = R.id.btnReset;
      Button btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.etLoginEmail;
      EditText etLoginEmail = ViewBindings.findChildViewById(rootView, id);
      if (etLoginEmail == null) {
        break missingId;
      }

      id = R.id.formWrap;
      LinearLayout formWrap = ViewBindings.findChildViewById(rootView, id);
      if (formWrap == null) {
        break missingId;
      }

      id = R.id.progressWrap;
      View progressWrap = ViewBindings.findChildViewById(rootView, id);
      if (progressWrap == null) {
        break missingId;
      }
      // Wraps the included progress view in its own typed binding.
      IncludeProgressBinding binding_progressWrap = IncludeProgressBinding.bind(progressWrap);

      // The cast requires the layout root to be a ConstraintLayout.
      return new FragmentSignupResetBinding((ConstraintLayout) rootView, btnReset, etLoginEmail,
          formWrap, binding_progressWrap);
    }
    // This is only reached after a break. For example, a missing formWrap leaves id at
    // R.id.formWrap, and its resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
