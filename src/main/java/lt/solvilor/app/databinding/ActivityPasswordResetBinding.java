/*
 * Binds the password reset layout: a RelativeLayout root, the cancel and reset buttons, the
 * password field, the form container and an included progress layout exposed as its own
 * IncludeProgressBinding. bind() looks up all five children in a fixed order and throws for the
 * first one missing, so every field of a returned binding is set.
 */
package lt.solvilor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lt.solvilor.app.R;

/**
 * Holds the views of R.layout.activity_password_reset: the password form and the progress overlay.
 */
public final class ActivityPasswordResetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnReset;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final LinearLayout formWrap;

  /**
   * Not a view but the binding of the included layout, built from the progressWrap view inside
   * bind().
   */
  @NonNull
  public final IncludeProgressBinding progressWrap;

  private ActivityPasswordResetBinding(@NonNull RelativeLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnReset, @NonNull EditText etPassword, @NonNull LinearLayout formWrap,
      @NonNull IncludeProgressBinding progressWrap) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnReset = btnReset;
    this.etPassword = etPassword;
    this.formWrap = formWrap;
    this.progressWrap = progressWrap;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPasswordResetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPasswordResetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that bind() receives the layout's own root; with
    // attachToParent true it is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_password_reset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPasswordResetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order is btnCancel, btnReset, etPassword, formWrap, progressWrap; with several
      // views absent, the message names the earliest in this order.
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnReset;
      Button btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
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
      // The include is found as a plain View because its own binding, not this one, knows its
      // inner views.
      View progressWrap = ViewBindings.findChildViewById(rootView, id);
      if (progressWrap == null) {
        break missingId;
      }
      // The nested binding is made only after the view is known to exist, so it is never given
      // null.
      IncludeProgressBinding binding_progressWrap = IncludeProgressBinding.bind(progressWrap);

      return new ActivityPasswordResetBinding((RelativeLayout) rootView, btnCancel, btnReset,
          etPassword, formWrap, binding_progressWrap);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
