/*
 * Binds the fragment_gridio_steps layout into a start button, an included progress layout and
 * three step containers held as typed fields. The inflate methods delegate to bind, which finds
 * each view in a fixed order, binds the included layout separately, and throws naming the first id
 * it cannot find.
 */
package lt.solvilor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lt.solvilor.app.R;

public final class FragmentGridioStepsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnStart;

  @NonNull
  public final IncludeProgressBinding progressWrap;

  @NonNull
  public final LinearLayout step1Wrap;

  @NonNull
  public final LinearLayout step2Wrap;

  @NonNull
  public final LinearLayout step3Wrap;

  /**
   * The constructor is private, so every instance comes from bind with all references already
   * checked.
   */
  private FragmentGridioStepsBinding(@NonNull RelativeLayout rootView, @NonNull Button btnStart,
      @NonNull IncludeProgressBinding progressWrap, @NonNull LinearLayout step1Wrap,
      @NonNull LinearLayout step2Wrap, @NonNull LinearLayout step3Wrap) {
    this.rootView = rootView;
    this.btnStart = btnStart;
    this.progressWrap = progressWrap;
    this.step1Wrap = step1Wrap;
    this.step2Wrap = step2Wrap;
    this.step3Wrap = step3Wrap;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGridioStepsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not resolved against one, and the
    // view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGridioStepsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the inflated view as the bound root. The manual addView
    // that follows needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_gridio_steps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGridioStepsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // If step2Wrap and step3Wrap were both missing, the break happens on step2Wrap with id still
    // holding its value, so the message names step2Wrap only.
    missingId: {
      id = R.id.btnStart;
      Button btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.progressWrap;
      View progressWrap = ViewBindings.findChildViewById(rootView, id);
      if (progressWrap == null) {
        break missingId;
      }
      // The raw view of the included layout is wrapped in its own binding, and that binding, not
      // the view, is what the field keeps.
      IncludeProgressBinding binding_progressWrap = IncludeProgressBinding.bind(progressWrap);

      id = R.id.step1Wrap;
      LinearLayout step1Wrap = ViewBindings.findChildViewById(rootView, id);
      if (step1Wrap == null) {
        break missingId;
      }

      id = R.id.step2Wrap;
      LinearLayout step2Wrap = ViewBindings.findChildViewById(rootView, id);
      if (step2Wrap == null) {
        break missingId;
      }

      id = R.id.step3Wrap;
      LinearLayout step3Wrap = ViewBindings.findChildViewById(rootView, id);
      if (step3Wrap == null) {
        break missingId;
      }

      // The root is cast only after all five lookups succeed; a root of another type raises
      // ClassCastException instead of the missing-view error.
      return new FragmentGridioStepsBinding((RelativeLayout) rootView, btnStart,
          binding_progressWrap, step1Wrap, step2Wrap, step3Wrap);
    }
    // Only a break reaches this line; the id held at that moment is turned into a
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
