/*
 * Holds typed references to the three views of the walkthrough layout: a continue Button, a
 * LinearLayout and a ViewPager. inflate builds the layout and passes its root to bind. bind looks
 * the children up by ID in a fixed order and stops at the first one absent, so the private
 * constructor is reached only after all three are found.
 */
package lt.solvilor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import lt.solvilor.app.R;

public final class ActivityWalkthroughBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final LinearLayout dotsLayout;

  @NonNull
  public final ViewPager slideViewpager;

  private ActivityWalkthroughBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnContinue, @NonNull LinearLayout dotsLayout,
      @NonNull ViewPager slideViewpager) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.dotsLayout = dotsLayout;
    this.slideViewpager = slideViewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWalkthroughBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent and no attachment returns a detached root without container-derived
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWalkthroughBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned View is the new root, not the parent; attaching is done
    // by hand below and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_walkthrough, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWalkthroughBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // A break leaves id set to the child that was not found; reaching the return means every
    // lookup succeeded.
    missingId: {
      id = R.id.btnContinue;
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      // The resource ID is dots_layout while the field is dotsLayout, so this lookup must keep
      // using the layout's ID spelling.
      id = R.id.dots_layout;
      LinearLayout dotsLayout = ViewBindings.findChildViewById(rootView, id);
      if (dotsLayout == null) {
        break missingId;
      }

      id = R.id.slide_viewpager;
      ViewPager slideViewpager = ViewBindings.findChildViewById(rootView, id);
      if (slideViewpager == null) {
        break missingId;
      }

      // Casting to RelativeLayout requires the layout's root to be of that type, or a
      // ClassCastException is thrown.
      return new ActivityWalkthroughBinding((RelativeLayout) rootView, btnContinue, dotsLayout,
          slideViewpager);
    }
    // The ID is resolved to its resource name for the message; the exception type is
    // NullPointerException even though nothing null was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
