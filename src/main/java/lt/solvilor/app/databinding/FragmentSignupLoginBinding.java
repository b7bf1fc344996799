/*
 * Binds the sign-in form layout to typed fields. inflate builds the view tree, adds it to a parent
 * only when asked, and passes the root to bind. bind looks up each required child by id and wraps
 * the progress include in its own binding, then builds the instance. The result holds direct
 * references to four buttons, two text fields, the form container and the progress binding, and
 * getRoot returns the top ConstraintLayout. bind either returns a populated instance or throws,
 * and the private constructor is only reached after every lookup has succeeded.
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

public final class FragmentSignupLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnImpose;

  @NonNull
  public final Button btnLoginUp;

  @NonNull
  public final Button btnRegister;

  @NonNull
  public final Button btnReset;

  @NonNull
  public final EditText etLoginEmail;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final LinearLayout formWrap;

  /**
   * Holds a binding for the included progress layout, built from the view found under the
   * progressWrap id, not the raw view.
   */
  @NonNull
  public final IncludeProgressBinding progressWrap;

  private FragmentSignupLoginBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnImpose,
      @NonNull Button btnLoginUp, @NonNull Button btnRegister, @NonNull Button btnReset,
      @NonNull EditText etLoginEmail, @NonNull EditText etPassword,
      @NonNull LinearLayout formWrap, @NonNull IncludeProgressBinding progressWrap) {
    this.rootView = rootView;
    this.btnImpose = btnImpose;
    this.btnLoginUp = btnLoginUp;
    this.btnRegister = btnRegister;
    this.btnReset = btnReset;
    this.etLoginEmail = etLoginEmail;
    this.etPassword = etPassword;
    this.formWrap = formWrap;
    this.progressWrap = progressWrap;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignupLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root stays detached and its layout params are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignupLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView keeps the returned view as the
    // layout root, so bind receives the root and not the parent. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_signup_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignupLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below, with id
    // still holding the id that was not found. Leaving the block normally happens only through the
    // return at its end.
    missingId: {
      id = R.id.btnImpose;
      Button btnImpose = ViewBindings.findChildViewById(rootView, id);
      if (btnImpose == null) {
        break missingId;
      }

      id = R.id.btnLoginUp;
      Button btnLoginUp = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginUp == null) {
        break missingId;
      }

      id = R.id.btnRegister;
      Button btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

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

      id = R.id.etPassword;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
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
      // The included layout gets its own typed binding, so callers reach its children through
      // progressWrap instead of by id.
      IncludeProgressBinding binding_progressWrap = IncludeProgressBinding.bind(progressWrap);

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new FragmentSignupLoginBinding((ConstraintLayout) rootView, btnImpose, btnLoginUp,
          btnRegister, btnReset, etLoginEmail, etPassword, formWrap, binding_progressWrap);
    }
    // This is only reached after a break. getResourceName turns the numeric id into its full
    // resource name for the message. For example, if etPassword is absent, id holds
    // R.id.etPassword and the exception names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
