/*
 * Holds the views of one holder_breakdown_item row, found once by id so callers avoid repeated
 * lookups. inflate builds the view tree and then hands it to bind. bind checks every required
 * child and fails with the missing view's resource name if one is absent.
 */
package lt.solvilor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lt.solvilor.app.R;

public final class HolderBreakdownItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout categoryWrap;

  @NonNull
  public final ComposeView composeIcon;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvValue1;

  @NonNull
  public final TextView tvValue2;

  /**
   * Not a child but the root itself. bind casts rootView to fill this field, so wrap and getRoot()
   * return the same LinearLayout.
   */
  @NonNull
  public final LinearLayout wrap;

  private HolderBreakdownItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout categoryWrap, @NonNull ComposeView composeIcon,
      @NonNull TextView tvTitle, @NonNull TextView tvValue1, @NonNull TextView tvValue2,
      @NonNull LinearLayout wrap) {
    this.rootView = rootView;
    this.categoryWrap = categoryWrap;
    this.composeIcon = composeIcon;
    this.tvTitle = tvTitle;
    this.tvValue1 = tvValue1;
    this.tvValue2 = tvValue2;
    this.wrap = wrap;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderBreakdownItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderBreakdownItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that the root, not the parent, is returned. Attachment
    // is done by hand below, which needs a non-null parent when attachToParent is true; otherwise
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.holder_breakdown_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderBreakdownItemBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup jump to the throw while id still holds the
    // missing view's id. Reaching the return means all five children were found.
    missingId: {
      id = R.id.categoryWrap;
      LinearLayout categoryWrap = ViewBindings.findChildViewById(rootView, id);
      if (categoryWrap == null) {
        break missingId;
      }

      id = R.id.composeIcon;
      ComposeView composeIcon = ViewBindings.findChildViewById(rootView, id);
      if (composeIcon == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvValue1;
      TextView tvValue1 = ViewBindings.findChildViewById(rootView, id);
      if (tvValue1 == null) {
        break missingId;
      }

      id = R.id.tvValue2;
      TextView tvValue2 = ViewBindings.findChildViewById(rootView, id);
      if (tvValue2 == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout. Otherwise this cast throws a ClassCastException
      // instead of the missing-id error.
      LinearLayout wrap = (LinearLayout) rootView;

      return new HolderBreakdownItemBinding((LinearLayout) rootView, categoryWrap, composeIcon,
          tvTitle, tvValue1, tvValue2, wrap);
    }
    // Example: if tvValue2 is absent, id is still R.id.tvValue2, and getResourceName turns it into
    // its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
