/*
 * Binds the holder_device_item_normal layout, rooted at a ConstraintLayout, to its one
 * NumberStepper, exposed as nsCount. inflate builds the tree and hands the root to bind, which
 * returns a binding only when the stepper is found and otherwise throws naming the id.
 */
package lt.solvilor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lt.solvilor.app.R;
import lt.solvilor.app.widget.NumberStepper;

public final class HolderDeviceItemNormalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NumberStepper nsCount;

  private HolderDeviceItemNormalBinding(@NonNull ConstraintLayout rootView,
      @NonNull NumberStepper nsCount) {
    this.rootView = rootView;
    this.nsCount = nsCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderDeviceItemNormalBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params at
    // inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderDeviceItemNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.holder_device_item_normal, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; otherwise addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderDeviceItemNormalBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.nsCount;
      // Only views below rootView are searched; a view with this id that is not a NumberStepper
      // fails with ClassCastException at this assignment rather than with the missing-view
      // message.
      NumberStepper nsCount = ViewBindings.findChildViewById(rootView, id);
      if (nsCount == null) {
        break missingId;
      }

      return new HolderDeviceItemNormalBinding((ConstraintLayout) rootView, nsCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
