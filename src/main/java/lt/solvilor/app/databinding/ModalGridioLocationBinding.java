/*
 * Finds the address field, the label field and the map image inside an inflated
 * modal_gridio_location tree, and keeps them with the root in one immutable holder. The
 * constructor is private, so every instance comes from bind. Both inflate paths end in bind, which
 * checks each required view in turn and throws at the first one that is missing, naming it.
 */
package lt.solvilor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lt.solvilor.app.R;

/**
 * Holds the views of R.layout.modal_gridio_location.
 */
public final class ModalGridioLocationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etAddress;

  @NonNull
  public final EditText etLabel;

  @NonNull
  public final ImageView imgMap;

  private ModalGridioLocationBinding(@NonNull LinearLayout rootView, @NonNull EditText etAddress,
      @NonNull EditText etLabel, @NonNull ImageView imgMap) {
    this.rootView = rootView;
    this.etAddress = etAddress;
    this.etLabel = etLabel;
    this.imgMap = imgMap;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModalGridioLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attachment, the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModalGridioLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still applies the parent's layout params. Attaching is done by
    // hand next, so the inflated view itself is returned rather than the parent.
    View root = inflater.inflate(R.layout.modal_gridio_location, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModalGridioLocationBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves the block with id still set to the view that was not found. For example,
    // if etAddress and etLabel are found but imgMap is not, id is R.id.imgMap on exit.
    missingId: {
      id = R.id.etAddress;
      EditText etAddress = ViewBindings.findChildViewById(rootView, id);
      if (etAddress == null) {
        break missingId;
      }

      id = R.id.etLabel;
      EditText etLabel = ViewBindings.findChildViewById(rootView, id);
      if (etLabel == null) {
        break missingId;
      }

      id = R.id.imgMap;
      ImageView imgMap = ViewBindings.findChildViewById(rootView, id);
      if (imgMap == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ModalGridioLocationBinding((LinearLayout) rootView, etAddress, etLabel, imgMap);
    }
    // getResourceName turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
