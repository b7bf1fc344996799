/*
 * Gives typed access to the six children of the remote object row layout. Both inflate overloads
 * create the view from R.layout.holder_profile_remote_object_item and pass it to bind. bind looks
 * up each id in field order and builds the instance only when all are found; otherwise it throws
 * with the first absent id's name.
 */
package lt.solvilor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lt.solvilor.app.R;

public final class HolderProfileRemoteObjectItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as ImageButton here while the profile object item binding types its btnDelete as Button;
   * each binding casts to the type its own layout declares for that id.
   */
  @NonNull
  public final ImageButton btnDelete;

  @NonNull
  public final TextView tvObjectDateFromValue;

  @NonNull
  public final TextView tvObjectNameValue;

  @NonNull
  public final TextView tvObjectPowerValue;

  @NonNull
  public final TextView tvObjectStatusValue;

  @NonNull
  public final LinearLayout wrap;

  private HolderProfileRemoteObjectItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnDelete, @NonNull TextView tvObjectDateFromValue,
      @NonNull TextView tvObjectNameValue, @NonNull TextView tvObjectPowerValue,
      @NonNull TextView tvObjectStatusValue, @NonNull LinearLayout wrap) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.tvObjectDateFromValue = tvObjectDateFromValue;
    this.tvObjectNameValue = tvObjectNameValue;
    this.tvObjectPowerValue = tvObjectPowerValue;
    this.tvObjectStatusValue = tvObjectStatusValue;
    this.wrap = wrap;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderProfileRemoteObjectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderProfileRemoteObjectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view manually so the return is always the row root, which
    // bind requires; a null parent with attachToParent false just leaves the row detached.
    View root = inflater.inflate(R.layout.holder_profile_remote_object_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderProfileRemoteObjectItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view breaks out and is reported by name.
    int id;
    // The first null lookup breaks out, so only one missing id is reported even if several are
    // absent.
    missingId: {
      id = R.id.btnDelete;
      ImageButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.tvObjectDateFromValue;
      TextView tvObjectDateFromValue = ViewBindings.findChildViewById(rootView, id);
      if (tvObjectDateFromValue == null) {
        break missingId;
      }

      id = R.id.tvObjectNameValue;
      TextView tvObjectNameValue = ViewBindings.findChildViewById(rootView, id);
      if (tvObjectNameValue == null) {
        break missingId;
      }

      id = R.id.tvObjectPowerValue;
      TextView tvObjectPowerValue = ViewBindings.findChildViewById(rootView, id);
      if (tvObjectPowerValue == null) {
        break missingId;
      }

      id = R.id.tvObjectStatusValue;
      TextView tvObjectStatusValue = ViewBindings.findChildViewById(rootView, id);
      if (tvObjectStatusValue == null) {
        break missingId;
      }

      id = R.id.wrap;
      LinearLayout wrap = ViewBindings.findChildViewById(rootView, id);
      if (wrap == null) {
        break missingId;
      }

      // Casts the given root to ConstraintLayout; a root of another type throws ClassCastException
      // here after all lookups have passed.
      return new HolderProfileRemoteObjectItemBinding((ConstraintLayout) rootView, btnDelete,
          tvObjectDateFromValue, tvObjectNameValue, tvObjectPowerValue, tvObjectStatusValue, wrap);
    }
    // Converts the numeric id into its resource name, for example lt.solvilor.app:id/wrap, so the
    // error names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
