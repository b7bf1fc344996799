/*
 * Holds the add-object form: cancel and next buttons, the object id field, a description text, the
 * form container and an included progress layout. bind walks the six ids in order. For the
 * progress include it finds the container view and wraps it in IncludeProgressBinding, so callers
 * reach that layout's own views through a nested binding. Any missing id stops the walk and throws
 * with its resource name, and the root must be a ConstraintLayout.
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

import lt.solvilor.app.R;

/**
 * Holds the views of R.layout.fragment_add_object.
 */
public final class FragmentAddObjectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final EditText etObjectId;

  @NonNull
  public final LinearLayout formWrap;

  /**
   * A nested binding rather than a View; its root is the view found under R.id.progressWrap.
   */
  @NonNull
  public final IncludeProgressBinding progressWrap;

  @NonNull
  public final TextView tvDesc;

  private FragmentAddObjectBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnNext, @NonNull EditText etObjectId, @NonNull LinearLayout formWrap,
      @NonNull IncludeProgressBinding progressWrap, @NonNull TextView tvDesc) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnNext = btnNext;
    this.etObjectId = etObjectId;
    this.formWrap = formWrap;
    this.progressWrap = progressWrap;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddObjectBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the form's root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddObjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below, so a true attachToParent with a null parent throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.fragment_add_object, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddObjectBinding bind(@NonNull View rootView) {
    int id;
    // If btnNext is missing but btnCancel is present, id stops at R.id.btnNext and no later view
    // is looked up.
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

      id = R.id.etObjectId;
      EditText etObjectId = ViewBindings.findChildViewById(rootView, id);
      if (etObjectId == null) {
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
      // The wrap happens between the progressWrap and tvDesc lookups, so the nested holder is
      // discarded if tvDesc then turns out to be missing.
      IncludeProgressBinding binding_progressWrap = IncludeProgressBinding.bind(progressWrap);

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      // Throws ClassCastException if the form layout's root is not a ConstraintLayout.
      return new FragmentAddObjectBinding((ConstraintLayout) rootView, btnCancel, btnNext,
          etObjectId, formWrap, binding_progressWrap, tvDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
