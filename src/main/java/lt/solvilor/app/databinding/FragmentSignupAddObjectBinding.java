/*
 * Holds typed references to the views of the fragment_signup_add_object layout, whose root is a
 * ConstraintLayout. The inflate overloads create the view tree and hand it to bind, which looks up
 * each required child by id and wraps the progress include in its own binding. Only after all of
 * that does bind build the object through the private constructor. Every field is final and
 * non-null once built, so callers can use them without checks; a layout lacking any listed id
 * makes bind throw instead of returning a partial binding.
 */
package lt.solvilor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.materialswitch.MaterialSwitch;

import lt.solvilor.app.R;

public final class FragmentSignupAddObjectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final EditText etDateFrom;

  @NonNull
  public final EditText etObjectId;

  @NonNull
  public final EditText etPower;

  @NonNull
  public final EditText etRemoteObjectId;

  @NonNull
  public final LinearLayout formWrap;

  @NonNull
  public final LinearLayout parkWrap;

  /**
   * A nested binding for an included layout, not a view; progressWrap.getRoot() gives the view
   * itself.
   */
  @NonNull
  public final IncludeProgressBinding progressWrap;

  @NonNull
  public final MaterialSwitch swRemotePark;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvRemoteDesc;

  @NonNull
  public final TextView tvRemoteTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private so instances only come from bind, which has already checked that every argument is
   * non-null.
   */
  private FragmentSignupAddObjectBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCancel, @NonNull Button btnNext, @NonNull EditText etDateFrom,
      @NonNull EditText etObjectId, @NonNull EditText etPower, @NonNull EditText etRemoteObjectId,
      @NonNull LinearLayout formWrap, @NonNull LinearLayout parkWrap,
      @NonNull IncludeProgressBinding progressWrap, @NonNull MaterialSwitch swRemotePark,
      @NonNull TextView tvDesc, @NonNull TextView tvRemoteDesc, @NonNull TextView tvRemoteTitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnNext = btnNext;
    this.etDateFrom = etDateFrom;
    this.etObjectId = etObjectId;
    this.etPower = etPower;
    this.etRemoteObjectId = etRemoteObjectId;
    this.formWrap = formWrap;
    this.parkWrap = parkWrap;
    this.progressWrap = progressWrap;
    this.swRemotePark = swRemotePark;
    this.tvDesc = tvDesc;
    this.tvRemoteDesc = tvRemoteDesc;
    this.tvRemoteTitle = tvRemoteTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignupAddObjectBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated with no parent, so no parent ViewGroup shapes its layout parameters,
    // and it is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignupAddObjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view by hand afterwards; parent must
    // be non-null when attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.fragment_signup_add_object, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignupAddObjectBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in field order, and id is updated before each one so the code after the block
    // can name the view that failed.
    missingId: {
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnNext;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.etDateFrom;
      EditText etDateFrom = ViewBindings.findChildViewById(rootView, id);
      if (etDateFrom == null) {
        break missingId;
      }

      id = R.id.etObjectId;
      EditText etObjectId = ViewBindings.findChildViewById(rootView, id);
      if (etObjectId == null) {
        break missingId;
      }

      id = R.id.etPower;
      EditText etPower = ViewBindings.findChildViewById(rootView, id);
      if (etPower == null) {
        break missingId;
      }

      id = R.id.etRemoteObjectId;
      EditText etRemoteObjectId = ViewBindings.findChildViewById(rootView, id);
      if (etRemoteObjectId == null) {
        break missingId;
      }

      id = R.id.formWrap;
      LinearLayout formWrap = ViewBindings.findChildViewById(rootView, id);
      if (formWrap == null) {
        break missingId;
      }

      // The resource id is park_wrap, while the field is parkWrap.
      id = R.id.park_wrap;
      LinearLayout parkWrap = ViewBindings.findChildViewById(rootView, id);
      if (parkWrap == null) {
        break missingId;
      }

      id = R.id.progressWrap;
      // Found as a plain View because it is the root of an included layout; the next line builds
      // the nested binding from it.
      View progressWrap = ViewBindings.findChildViewById(rootView, id);
      if (progressWrap == null) {
        break missingId;
      }
      IncludeProgressBinding binding_progressWrap = IncludeProgressBinding.bind(progressWrap);

      id = R.id.swRemotePark;
      MaterialSwitch swRemotePark = ViewBindings.findChildViewById(rootView, id);
      if (swRemotePark == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvRemoteDesc;
      TextView tvRemoteDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvRemoteDesc == null) {
        break missingId;
      }

      id = R.id.tvRemoteTitle;
      TextView tvRemoteTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRemoteTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new FragmentSignupAddObjectBinding((ConstraintLayout) rootView, btnCancel, btnNext,
          etDateFrom, etObjectId, etPower, etRemoteObjectId, formWrap, parkWrap,
          binding_progressWrap, swRemotePark, tvDesc, tvRemoteDesc, tvRemoteTitle, tvTitle);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so a layout missing any of the fourteen required views
    // fails at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
