/*
 * Binds the unconfirmed user object layout: an info button, a title, and a status row with a
 * circle view and a status text. The inflate overloads build
 * R.layout.holder_user_object_unconfirmed and hand the root to bind. bind requires all five
 * children in turn and throws with the first absent id, so a returned binding never has a null
 * field.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lt.solvilor.app.R;

public final class HolderUserObjectUnconfirmedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnInfo;

  /**
   * Kept as a plain View, so callers can set its background or visibility but get no
   * widget-specific methods without casting.
   */
  @NonNull
  public final View statusCircle;

  /**
   * Looked up by its own id like every other child, so the fields do not depend on how the status
   * views are nested.
   */
  @NonNull
  public final LinearLayout statusWrap;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTitle;

  private HolderUserObjectUnconfirmedBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnInfo, @NonNull View statusCircle, @NonNull LinearLayout statusWrap,
      @NonNull TextView tvStatus, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnInfo = btnInfo;
    this.statusCircle = statusCircle;
    this.statusWrap = statusWrap;
    this.tvStatus = tvStatus;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderUserObjectUnconfirmedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderUserObjectUnconfirmedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the return is the item root; when attachToParent is true
    // the view is then added to the parent by hand.
    View root = inflater.inflate(R.layout.holder_user_object_unconfirmed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderUserObjectUnconfirmedBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view breaks out and is reported by name.
    int id;
    // Lookups stop at the first null, so with statusWrap absent, for example, tvStatus and tvTitle
    // are never searched.
    missingId: {
      id = R.id.btnInfo;
      Button btnInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnInfo == null) {
        break missingId;
      }

      id = R.id.statusCircle;
      View statusCircle = ViewBindings.findChildViewById(rootView, id);
      if (statusCircle == null) {
        break missingId;
      }

      id = R.id.statusWrap;
      LinearLayout statusWrap = ViewBindings.findChildViewById(rootView, id);
      if (statusWrap == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casts to LinearLayout, the root type this binding stores and getRoot returns.
      return new HolderUserObjectUnconfirmedBinding((LinearLayout) rootView, btnInfo, statusCircle,
          statusWrap, tvStatus, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
