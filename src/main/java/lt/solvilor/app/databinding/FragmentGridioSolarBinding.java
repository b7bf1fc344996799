/*
 * Binds the fragment_gridio_solar layout into typed fields, including a Material Slider with three
 * labelling text views, a MaterialSwitch inside its own wrapper, an edit field, save and delete
 * buttons, and an included progress layout. Both inflate methods lead into bind. bind checks each
 * view in declaration order, converts the included layout into an IncludeProgressBinding, and only
 * then builds the object through the private constructor.
 */
package lt.solvilor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.slider.Slider;

import lt.solvilor.app.R;

public final class FragmentGridioSolarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnDelete;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final EditText etLocation;

  /**
   * Holds the binding of the included progress layout, not a view, so its inner views are reached
   * through this object.
   */
  @NonNull
  public final IncludeProgressBinding progressWrap;

  @NonNull
  public final Slider sliderPower;

  @NonNull
  public final MaterialSwitch toggleOptOut;

  @NonNull
  public final LinearLayout toggleOptOutWrap;

  @NonNull
  public final TextView tvSliderFrom;

  @NonNull
  public final TextView tvSliderTo;

  @NonNull
  public final TextView tvSliderValue;

  @NonNull
  public final TextView tvSubDesc;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this constructor, after every lookup has returned non-null, so all fields are
   * set.
   */
  private FragmentGridioSolarBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnDelete, @NonNull Button btnSave, @NonNull EditText etLocation,
      @NonNull IncludeProgressBinding progressWrap, @NonNull Slider sliderPower,
      @NonNull MaterialSwitch toggleOptOut, @NonNull LinearLayout toggleOptOutWrap,
      @NonNull TextView tvSliderFrom, @NonNull TextView tvSliderTo,
      @NonNull TextView tvSliderValue, @NonNull TextView tvSubDesc, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnSave = btnSave;
    this.etLocation = etLocation;
    this.progressWrap = progressWrap;
    this.sliderPower = sliderPower;
    this.toggleOptOut = toggleOptOut;
    this.toggleOptOutWrap = toggleOptOutWrap;
    this.tvSliderFrom = tvSliderFrom;
    this.tvSliderTo = tvSliderTo;
    this.tvSliderValue = tvSliderValue;
    this.tvSubDesc = tvSubDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGridioSolarBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout_ attributes unresolved, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGridioSolarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the returned root is the inflated view itself. Attaching
    // happens afterwards and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_gridio_solar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws even though the root already sits in
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentGridioSolarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The first null stops the lookups. If both etLocation and sliderPower were missing, id would
    // still hold etLocation's value at the break, so only etLocation is named.
    missingId: {
      id = R.id.btnDelete;
      ImageButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.etLocation;
      EditText etLocation = ViewBindings.findChildViewById(rootView, id);
      if (etLocation == null) {
        break missingId;
      }

      id = R.id.progressWrap;
      View progressWrap = ViewBindings.findChildViewById(rootView, id);
      if (progressWrap == null) {
        break missingId;
      }
      // The included layout is bound before sliderPower and the later views are looked up.
      IncludeProgressBinding binding_progressWrap = IncludeProgressBinding.bind(progressWrap);

      // A view with this id whose type differs from the declared one would fail with
      // ClassCastException at assignment, not with the missing-view message.
      id = R.id.sliderPower;
      Slider sliderPower = ViewBindings.findChildViewById(rootView, id);
      if (sliderPower == null) {
        break missingId;
      }

      // The switch and its wrapping LinearLayout are looked up separately, and both must exist.
      id = R.id.toggleOptOut;
      MaterialSwitch toggleOptOut = ViewBindings.findChildViewById(rootView, id);
      if (toggleOptOut == null) {
        break missingId;
      }

      id = R.id.toggleOptOutWrap;
      LinearLayout toggleOptOutWrap = ViewBindings.findChildViewById(rootView, id);
      if (toggleOptOutWrap == null) {
        break missingId;
      }

      id = R.id.tvSliderFrom;
      TextView tvSliderFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvSliderFrom == null) {
        break missingId;
      }

      id = R.id.tvSliderTo;
      TextView tvSliderTo = ViewBindings.findChildViewById(rootView, id);
      if (tvSliderTo == null) {
        break missingId;
      }

      id = R.id.tvSliderValue;
      TextView tvSliderValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSliderValue == null) {
        break missingId;
      }

      id = R.id.tvSubDesc;
      TextView tvSubDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvSubDesc == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast of rootView happens last, so a non-RelativeLayout root is reported as
      // ClassCastException only after every child was found.
      return new FragmentGridioSolarBinding((RelativeLayout) rootView, btnDelete, btnSave,
          etLocation, binding_progressWrap, sliderPower, toggleOptOut, toggleOptOutWrap,
          tvSliderFrom, tvSliderTo, tvSliderValue, tvSubDesc, tvTitle);
    }
    // Reached only by a break; getResourceName turns the last assigned id into a package:type/name
    // string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
