/*
 * Gives typed access to the phone entry layout: a CountryCodePicker from the com.hbb20 library and
 * the EditText for the number. bind looks up the picker first and then the field, and throws with
 * the resource name of whichever is missing first. Otherwise it returns a holder whose fields stay
 * fixed to those two views.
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

import com.hbb20.CountryCodePicker;

import lt.solvilor.app.R;

/**
 * Holds the views of R.layout.component_phone_edit_text: the country code picker and the number
 * field.
 */
public final class ComponentPhoneEditTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CountryCodePicker ccp;

  @NonNull
  public final EditText etPhone;

  private ComponentPhoneEditTextBinding(@NonNull LinearLayout rootView,
      @NonNull CountryCodePicker ccp, @NonNull EditText etPhone) {
    this.rootView = rootView;
    this.ccp = ccp;
    this.etPhone = etPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentPhoneEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentPhoneEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned root is the phone layout itself; attaching with a
    // null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.component_phone_edit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentPhoneEditTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If this id resolves to a view that is not a CountryCodePicker, the generic lookup's
      // unchecked cast fails at this assignment with ClassCastException.
      id = R.id.ccp;
      CountryCodePicker ccp = ViewBindings.findChildViewById(rootView, id);
      if (ccp == null) {
        break missingId;
      }

      id = R.id.etPhone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ComponentPhoneEditTextBinding((LinearLayout) rootView, ccp, etPhone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
