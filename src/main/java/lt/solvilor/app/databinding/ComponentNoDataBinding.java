/*
 * Bundles the seven views of the empty-state layout: a Compose host for the action, an inner
 * content container, an icon, a spacer and three text views. bind resolves them in alphabetical
 * field order. It stops at the first lookup that returns null and throws with that id's resource
 * name, so a partly built holder is never returned. Both inflate overloads feed bind, and getRoot
 * returns the outer LinearLayout.
 */
package lt.solvilor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lt.solvilor.app.R;

/**
 * Holds the views of R.layout.component_no_data.
 */
public final class ComponentNoDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A ComposeView, so whatever the action shows comes from Compose content set on this view rather
   * than from a widget declared in the layout.
   */
  @NonNull
  public final ComposeView composeBtnAction;

  /**
   * A LinearLayout separate from the root; both have that type, but only the root is returned by
   * getRoot.
   */
  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final Space spaceTop;

  @NonNull
  public final TextView tvNoDataCode;

  @NonNull
  public final TextView tvNoDataDesc;

  @NonNull
  public final TextView tvNoDataTitle;

  private ComponentNoDataBinding(@NonNull LinearLayout rootView,
      @NonNull ComposeView composeBtnAction, @NonNull LinearLayout contentContainer,
      @NonNull ImageView ivIcon, @NonNull Space spaceTop, @NonNull TextView tvNoDataCode,
      @NonNull TextView tvNoDataDesc, @NonNull TextView tvNoDataTitle) {
    this.rootView = rootView;
    this.composeBtnAction = composeBtnAction;
    this.contentContainer = contentContainer;
    this.ivIcon = ivIcon;
    this.spaceTop = spaceTop;
    this.tvNoDataCode = tvNoDataCode;
    this.tvNoDataDesc = tvNoDataDesc;
    this.tvNoDataTitle = tvNoDataTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentNoDataBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root receives no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentNoDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches afterwards, so bind always receives the layout's own root,
    // never the parent.
    View root = inflater.inflate(R.layout.component_no_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentNoDataBinding bind(@NonNull View rootView) {
    int id;
    // With seven required views, a layout missing several of them fails on the first in this
    // order: a layout lacking both ivIcon and tvNoDataTitle reports ivIcon.
    missingId: {
      id = R.id.composeBtnAction;
      ComposeView composeBtnAction = ViewBindings.findChildViewById(rootView, id);
      if (composeBtnAction == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.spaceTop;
      Space spaceTop = ViewBindings.findChildViewById(rootView, id);
      if (spaceTop == null) {
        break missingId;
      }

      id = R.id.tvNoDataCode;
      TextView tvNoDataCode = ViewBindings.findChildViewById(rootView, id);
      if (tvNoDataCode == null) {
        break missingId;
      }

      id = R.id.tvNoDataDesc;
      TextView tvNoDataDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvNoDataDesc == null) {
        break missingId;
      }

      id = R.id.tvNoDataTitle;
      TextView tvNoDataTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNoDataTitle == null) {
        break missingId;
      }

      // The cast ties this binding to a layout whose root is a LinearLayout; contentContainer is a
      // descendant found by id, not the root.
      return new ComponentNoDataBinding((LinearLayout) rootView, composeBtnAction, contentContainer,
          ivIcon, spaceTop, tvNoDataCode, tvNoDataDesc, tvNoDataTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
