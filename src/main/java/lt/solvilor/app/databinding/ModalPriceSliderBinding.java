/*
 * Binds modal_price_slider's enable checkbox, slider, slider wrapper and value text, together with
 * its root layout, into one holder with final fields. The constructor is private, so bind is the
 * only way to create an instance, and both inflate paths call it. bind searches for each required
 * view in turn and throws on the first absent one, naming its resource.
 */
package lt.solvilor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.slider.Slider;

import lt.solvilor.app.R;

/**
 * Holds the views of R.layout.modal_price_slider.
 */
public final class ModalPriceSliderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbxEnabled;

  @NonNull
  public final Slider seekBar;

  @NonNull
  public final LinearLayout sliderWrap;

  @NonNull
  public final TextView tvValue;

  /**
   * Reached only from bind once all four views have been found.
   */
  private ModalPriceSliderBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbxEnabled,
      @NonNull Slider seekBar, @NonNull LinearLayout sliderWrap, @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.cbxEnabled = cbxEnabled;
    this.seekBar = seekBar;
    this.sliderWrap = sliderWrap;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModalPriceSliderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and with no parent, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModalPriceSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the inflated view as the returned root. The parent, when given,
    // only supplies layout params.
    View root = inflater.inflate(R.layout.modal_price_slider, parent, false);
    if (attachToParent) {
      // The parent is added to only on request; doing so with a null parent throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModalPriceSliderBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each lookup means a break reports the right view. For example, a missing
    // tvValue, after the other three are found, leaves id at R.id.tvValue.
    missingId: {
      id = R.id.cbxEnabled;
      CheckBox cbxEnabled = ViewBindings.findChildViewById(rootView, id);
      if (cbxEnabled == null) {
        break missingId;
      }

      id = R.id.seekBar;
      Slider seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.sliderWrap;
      LinearLayout sliderWrap = ViewBindings.findChildViewById(rootView, id);
      if (sliderWrap == null) {
        break missingId;
      }

      id = R.id.tvValue;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new ModalPriceSliderBinding((LinearLayout) rootView, cbxEnabled, seekBar, sliderWrap,
          tvValue);
    }
    // The message names the missing view by the full resource name of id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
