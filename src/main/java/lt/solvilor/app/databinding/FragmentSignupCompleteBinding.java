/*
 * Holds the views of fragment_signup_complete, which are found by id under a ConstraintLayout
 * root. inflate inflates the layout without attaching it, adds it to the parent only if asked, and
 * then calls bind. bind looks up each required view in turn and builds the holder, or it throws
 * with the name of the first id it could not find. The fields are filled once in the private
 * constructor and never change.
 */
package lt.solvilor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lt.solvilor.app.R;

public final class FragmentSignupCompleteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnActivateRepeat;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final LinearLayout formWrap;

  @NonNull
  public final IncludeProgressBinding progressWrap;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  private FragmentSignupCompleteBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnActivateRepeat, @NonNull Button btnNext, @NonNull LinearLayout formWrap,
      @NonNull IncludeProgressBinding progressWrap, @NonNull TextView tvDesc,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnActivateRepeat = btnActivateRepeat;
    this.btnNext = btnNext;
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
  public static FragmentSignupCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignupCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view by hand keeps bind working on the
    // layout root; if attached, inflate would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_signup_complete, parent, false);
    if (attachToParent) {
      // If attachToParent is true while parent is null, this line throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignupCompleteBinding bind(@NonNull View rootView) {
    // id always holds the id being checked, so after a break it names the missing view.
    int id;
    // Any lookup that returns null breaks out of this block to the error path below; the return
    // runs only when all six views are found.
    missingId: {
      id = R.id.btnActivateRepeat;
      Button btnActivateRepeat = ViewBindings.findChildViewById(rootView, id);
      if (btnActivateRepeat == null) {
        break missingId;
      }

      id = R.id.btnNext;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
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
      // progressWrap is an included layout, so the view that was found is wrapped in its own
      // binding.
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

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new FragmentSignupCompleteBinding((ConstraintLayout) rootView, btnActivateRepeat,
          btnNext, formWrap, binding_progressWrap, tvDesc, tvTitle);
    }
    // Example: if tvDesc is missing, id is R.id.tvDesc and the message ends with that id's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
