/*
 * Binds the holder_device_item_compact layout, whose root is a ConstraintLayout, to a typed
 * reference to its single NumberStepperV2. Both inflate overloads build the tree and pass its root
 * to bind, which looks the stepper up and either returns the binding or throws naming the missing
 * id.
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
import lt.solvilor.app.widget.NumberStepperV2;

public final class HolderDeviceItemCompactBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NumberStepperV2 nsCount;

  private HolderDeviceItemCompactBinding(@NonNull ConstraintLayout rootView,
      @NonNull NumberStepperV2 nsCount) {
    this.rootView = rootView;
    this.nsCount = nsCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderDeviceItemCompactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderDeviceItemCompactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching happens below, and attachToParent true
    // with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.holder_device_item_compact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderDeviceItemCompactBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is set before the lookup so that, after the break, the throw below can still name the
      // view that was not found.
      id = R.id.nsCount;
      NumberStepperV2 nsCount = ViewBindings.findChildViewById(rootView, id);
      if (nsCount == null) {
        break missingId;
      }

      // Any root other than a ConstraintLayout throws ClassCastException at this cast.
      return new HolderDeviceItemCompactBinding((ConstraintLayout) rootView, nsCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
