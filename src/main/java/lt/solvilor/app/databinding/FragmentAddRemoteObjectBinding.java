/*
 * Holds typed references to the views of the add-remote-object layout: three text fields, next and
 * cancel buttons, title and description text, a form wrapper and an included progress layout.
 * inflate creates the layout and passes its root to bind. bind looks each view up by id in a fixed
 * order and builds the binding only when every one is present. The first id found missing is
 * reported by resource name in a NullPointerException.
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

public final class FragmentAddRemoteObjectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final EditText etDateFrom;

  @NonNull
  public final EditText etPower;

  @NonNull
  public final EditText etRemoteObjectId;

  @NonNull
  public final LinearLayout formWrap;

  /**
   * The included progress layout is held as its own binding object rather than as a raw view.
   */
  @NonNull
  public final IncludeProgressBinding progressWrap;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  private FragmentAddRemoteObjectBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCancel, @NonNull Button btnNext, @NonNull EditText etDateFrom,
      @NonNull EditText etPower, @NonNull EditText etRemoteObjectId,
      @NonNull LinearLayout formWrap, @NonNull IncludeProgressBinding progressWrap,
      @NonNull TextView tvDesc, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnNext = btnNext;
    this.etDateFrom = etDateFrom;
    this.etPower = etPower;
    this.etRemoteObjectId = etRemoteObjectId;
    this.formWrap = formWrap;
    this.progressWrap = progressWrap;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddRemoteObjectBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not resolved against a container and the view
    // is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddRemoteObjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned view is the layout root, then attaches it by hand when
    // asked. This way bind always receives the root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_add_remote_object, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddRemoteObjectBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order below. A break leaves id set to the first view not found, which the
    // code after the block turns into its resource name.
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

      id = R.id.progressWrap;
      // Found as a plain View because the id sits on an include; its children are then bound
      // through IncludeProgressBinding.
      View progressWrap = ViewBindings.findChildViewById(rootView, id);
      if (progressWrap == null) {
        break missingId;
      }
      IncludeProgressBinding binding_progressWrap = IncludeProgressBinding.bind(progressWrap);

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the view passed to bind is not a
      // ConstraintLayout.
      return new FragmentAddRemoteObjectBinding((ConstraintLayout) rootView, btnCancel, btnNext,
          etDateFrom, etPower, etRemoteObjectId, formWrap, binding_progressWrap, tvDesc, tvTitle);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
