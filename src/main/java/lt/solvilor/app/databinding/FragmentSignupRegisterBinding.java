/*
 * Binds the registration form layout to typed fields: a sign-up button, three checkboxes, email
 * and password fields, a phone field of the app's PhoneEditText type, the form container and a
 * progress binding. inflate builds the view tree, adds it to a parent only when asked, and hands
 * the root to bind. bind resolves each child by id in a fixed order and stops at the first one
 * missing. It then throws with that id's resource name, or else builds the instance, whose root is
 * the layout's ConstraintLayout.
 */
package lt.solvilor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lt.solvilor.app.R;
import lt.solvilor.app.widget.PhoneEditText;

public final class FragmentSignupRegisterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSignUp;

  @NonNull
  public final CheckBox cbxAds;

  @NonNull
  public final CheckBox cbxMarketing;

  @NonNull
  public final CheckBox cbxPolicy;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etPassword;

  /**
   * The view under etPhone must be a PhoneEditText, or the generic lookup in bind fails with
   * ClassCastException on assignment.
   */
  @NonNull
  public final PhoneEditText etPhone;

  @NonNull
  public final LinearLayout formWrap;

  /**
   * Typed binding for the progress include, built in bind from the view found by id.
   */
  @NonNull
  public final IncludeProgressBinding progressWrap;

  private FragmentSignupRegisterBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnSignUp, @NonNull CheckBox cbxAds, @NonNull CheckBox cbxMarketing,
      @NonNull CheckBox cbxPolicy, @NonNull EditText etEmail, @NonNull EditText etPassword,
      @NonNull PhoneEditText etPhone, @NonNull LinearLayout formWrap,
      @NonNull IncludeProgressBinding progressWrap) {
    this.rootView = rootView;
    this.btnSignUp = btnSignUp;
    this.cbxAds = cbxAds;
    this.cbxMarketing = cbxMarketing;
    this.cbxPolicy = cbxPolicy;
    this.etEmail = etEmail;
    this.etPassword = etPassword;
    this.etPhone = etPhone;
    this.formWrap = formWrap;
    this.progressWrap = progressWrap;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignupRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root stays detached and its layout params are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignupRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root and not the parent, which bind
    // needs. Callers passing attachToParent true must also pass a non-null parent.
    View root = inflater.inflate(R.layout.fragment_signup_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignupRegisterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block, with id still set to the view that was not
    // found. The block is only left normally through the return at its end.
    missingId: {
      id = R.id.btnSignUp;
      Button btnSignUp = ViewBindings.findChildViewById(rootView, id);
      if (btnSignUp == null) {
        break missingId;
      }

      // The checkbox ids use underscores (cbx_ads and the next two), while their fields use camel
      // case.
      id = R.id.cbx_ads;
      CheckBox cbxAds = ViewBindings.findChildViewById(rootView, id);
      if (cbxAds == null) {
        break missingId;
      }

      id = R.id.cbx_marketing;
      CheckBox cbxMarketing = ViewBindings.findChildViewById(rootView, id);
      if (cbxMarketing == null) {
        break missingId;
      }

      id = R.id.cbx_policy;
      CheckBox cbxPolicy = ViewBindings.findChildViewById(rootView, id);
      if (cbxPolicy == null) {
        break missingId;
      }

      id = R.id.etEmail;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etPassword;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.etPhone;
      PhoneEditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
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
      // The included view is wrapped in its own binding, so callers reach its children through
      // this field.
      IncludeProgressBinding binding_progressWrap = IncludeProgressBinding.bind(progressWrap);

      // The cast requires the view passed to bind to be a ConstraintLayout.
      return new FragmentSignupRegisterBinding((ConstraintLayout) rootView, btnSignUp, cbxAds,
          cbxMarketing, cbxPolicy, etEmail, etPassword, etPhone, formWrap, binding_progressWrap);
    }
    // This is reached only after a break. The id is turned into its resource name for the message;
    // for example, a missing cbx_policy is reported under that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
