/*
 * Looks up the six child views of fragment_disag_quantity by id and keeps them, with its
 * RelativeLayout root, in one immutable holder. The inflate overloads build the tree and pass its
 * root to bind, which searches the ids in a fixed order and throws on the first one absent. The
 * progressWrap child is handed to IncludeProgressBinding.bind, so its own views are resolved as
 * well.
 */
package lt.solvilor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lt.solvilor.app.R;
import lt.solvilor.app.widget.NumberStepper;

/**
 * Holds the views of R.layout.fragment_disag_quantity.
 */
public final class FragmentDisagQuantityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final NumberStepper npCount;

  @NonNull
  public final IncludeProgressBinding progressWrap;

  @NonNull
  public final TextView tvTitle;

  private FragmentDisagQuantityBinding(@NonNull RelativeLayout rootView, @NonNull Button btnBack,
      @NonNull Button btnNext, @NonNull ImageView ivIcon, @NonNull NumberStepper npCount,
      @NonNull IncludeProgressBinding progressWrap, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnNext = btnNext;
    this.ivIcon = ivIcon;
    this.npCount = npCount;
    this.progressWrap = progressWrap;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDisagQuantityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDisagQuantityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view afterwards keeps root as the layout's own
    // root rather than the parent, and bind must receive that root. parent still supplies the
    // layout params. If attachToParent is true and parent is null, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_disag_quantity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDisagQuantityBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup stores its id first, so a break leaves id naming the first missing view. If
    // both npCount and tvTitle are absent, the message names npCount.
    missingId: {
      id = R.id.btnBack;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnNext;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.npCount;
      NumberStepper npCount = ViewBindings.findChildViewById(rootView, id);
      if (npCount == null) {
        break missingId;
      }

      id = R.id.progressWrap;
      View progressWrap = ViewBindings.findChildViewById(rootView, id);
      if (progressWrap == null) {
        break missingId;
      }
      IncludeProgressBinding binding_progressWrap = IncludeProgressBinding.bind(progressWrap);

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, not the missing-view
      // error.
      return new FragmentDisagQuantityBinding((RelativeLayout) rootView, btnBack, btnNext, ivIcon,
          npCount, binding_progressWrap, tvTitle);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message ends in
    // id/btnNext when that button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
