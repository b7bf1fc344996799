/*
 * Binds the holder_notification_item layout to nine typed child views under a ConstraintLayout
 * root. Both inflate overloads build the tree and hand it to bind. bind looks up each id in a
 * fixed order, records each id before searching, and stops at the first miss. Only when all nine
 * are found does the private constructor store them in final fields, alongside the root that
 * getRoot returns. Any miss ends in a NullPointerException whose message carries the resource name
 * of the missing id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lt.solvilor.app.R;

public final class HolderNotificationItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout actionsWrap;

  @NonNull
  public final Button btnMore;

  @NonNull
  public final LinearLayout contentWrap;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivIsNew;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvSummary;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  private HolderNotificationItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout actionsWrap, @NonNull Button btnMore,
      @NonNull LinearLayout contentWrap, @NonNull ImageView ivIcon, @NonNull ImageView ivIsNew,
      @NonNull TextView tvDate, @NonNull TextView tvSummary, @NonNull TextView tvTime,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.actionsWrap = actionsWrap;
    this.btnMore = btnMore;
    this.contentWrap = contentWrap;
    this.ivIcon = ivIcon;
    this.ivIsNew = ivIsNew;
    this.tvDate = tvDate;
    this.tvSummary = tvSummary;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderNotificationItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no container layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderNotificationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent with attach set to false so it picks up parent-derived
    // layout params. The conditional addView below then attaches it, which requires a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.holder_notification_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderNotificationItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Order matters for error reporting. If actionsWrap, btnMore and contentWrap are present but
    // ivIcon is not, id stops at R.id.ivIcon, and the five later views are never searched.
    missingId: {
      id = R.id.actionsWrap;
      LinearLayout actionsWrap = ViewBindings.findChildViewById(rootView, id);
      if (actionsWrap == null) {
        break missingId;
      }

      id = R.id.btnMore;
      Button btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.contentWrap;
      LinearLayout contentWrap = ViewBindings.findChildViewById(rootView, id);
      if (contentWrap == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivIsNew;
      ImageView ivIsNew = ViewBindings.findChildViewById(rootView, id);
      if (ivIsNew == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvSummary;
      TextView tvSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvSummary == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all nine lookups returned non-null, so every NonNull field holds a real
      // view.
      return new HolderNotificationItemBinding((ConstraintLayout) rootView, actionsWrap, btnMore,
          contentWrap, ivIcon, ivIsNew, tvDate, tvSummary, tvTime, tvTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message reads
    // as a readable id rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
