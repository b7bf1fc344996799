/*
 * Holds the views of modal_type_toast in final fields: a subject and a message text, a more
 * button, and an image plus a close icon at each of the start and end. The constructor is private,
 * so every instance is built by bind, which both inflate overloads reach. bind resolves all seven
 * views in a fixed order. It throws at the first missing one, so an instance never carries a null
 * view.
 */
package lt.solvilor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lt.solvilor.app.R;

/**
 * Holds the views of R.layout.modal_type_toast.
 */
public final class ModalTypeToastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnMore;

  @NonNull
  public final ImageView endClose;

  @NonNull
  public final ImageView endImg;

  @NonNull
  public final ImageView startClose;

  @NonNull
  public final ImageView startImg;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvSubject;

  /**
   * Only bind calls this, passing seven views that are already confirmed non-null.
   */
  private ModalTypeToastBinding(@NonNull LinearLayout rootView, @NonNull Button btnMore,
      @NonNull ImageView endClose, @NonNull ImageView endImg, @NonNull ImageView startClose,
      @NonNull ImageView startImg, @NonNull TextView tvMessage, @NonNull TextView tvSubject) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.endClose = endClose;
    this.endImg = endImg;
    this.startClose = startClose;
    this.startImg = startImg;
    this.tvMessage = tvMessage;
    this.tvSubject = tvSubject;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModalTypeToastBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent; no parent layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModalTypeToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so root is the toast layout's own view and not the parent.
    View root = inflater.inflate(R.layout.modal_type_toast, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and then throws NullPointerException if parent is
      // null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModalTypeToastBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break carries the name of the view not
    // found. For example, if btnMore, endClose and endImg exist but startClose does not, id is
    // R.id.startClose on exit.
    missingId: {
      id = R.id.btnMore;
      Button btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.endClose;
      ImageView endClose = ViewBindings.findChildViewById(rootView, id);
      if (endClose == null) {
        break missingId;
      }

      id = R.id.endImg;
      ImageView endImg = ViewBindings.findChildViewById(rootView, id);
      if (endImg == null) {
        break missingId;
      }

      id = R.id.startClose;
      ImageView startClose = ViewBindings.findChildViewById(rootView, id);
      if (startClose == null) {
        break missingId;
      }

      id = R.id.startImg;
      ImageView startImg = ViewBindings.findChildViewById(rootView, id);
      if (startImg == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // tvSubject is checked last, so it is reported missing only when all six earlier views were
      // found.
      id = R.id.tvSubject;
      TextView tvSubject = ViewBindings.findChildViewById(rootView, id);
      if (tvSubject == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new ModalTypeToastBinding((LinearLayout) rootView, btnMore, endClose, endImg,
          startClose, startImg, tvMessage, tvSubject);
    }
    // Turns the id left by the failed lookup into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
