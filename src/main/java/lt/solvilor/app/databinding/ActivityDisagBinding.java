/*
 * Typed references to the disag layout's RelativeLayout root, its nav_host_fragment FrameLayout
 * and its ProgressBar. Both inflate() overloads end in bind(), which checks the FrameLayout first
 * and the progress bar second; a binding is returned only when both are found.
 */
package lt.solvilor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lt.solvilor.app.R;

/**
 * Holds the views of R.layout.activity_disag: the step container and its progress bar.
 */
public final class ActivityDisagBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout navHostFragment;

  @NonNull
  public final ProgressBar progressBar;

  private ActivityDisagBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout navHostFragment, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.navHostFragment = navHostFragment;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDisagBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent there are no layout parameters from a container, and the root is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDisagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_disag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDisagBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so that, when the block is left early, it names the view
    // that was not found; a missing FrameLayout stops the search before the progress bar is looked
    // up.
    missingId: {
      id = R.id.nav_host_fragment;
      FrameLayout navHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new ActivityDisagBinding((RelativeLayout) rootView, navHostFragment, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
