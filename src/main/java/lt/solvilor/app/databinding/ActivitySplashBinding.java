/*
 * Holds typed references to the views of the splash layout, whose root must be a RelativeLayout.
 * Either inflate overload builds the layout and hands its root to bind. bind looks up seven
 * children by ID, wraps the logo and progress includes in their own binding classes, and passes
 * everything to the private constructor. All fields are final, so an instance stays tied to the
 * view tree it was bound to.
 */
package lt.solvilor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lt.solvilor.app.R;

public final class ActivitySplashBinding implements ViewBinding {
  /**
   * Root of the inflated tree; getRoot returns it typed as RelativeLayout because bind casts the
   * root to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnDemo;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final LinearLayout formWrap;

  /**
   * A binding for the included logo layout rather than a raw View; the include's own views are
   * reached through it.
   */
  @NonNull
  public final IncludeMainLogoLightBinding logo;

  @NonNull
  public final IncludeProgressBinding progressWrap;

  @NonNull
  public final ImageView splashDeco;

  @NonNull
  public final TextView tvDesc;

  private ActivitySplashBinding(@NonNull RelativeLayout rootView, @NonNull Button btnDemo,
      @NonNull Button btnLogin, @NonNull LinearLayout formWrap,
      @NonNull IncludeMainLogoLightBinding logo, @NonNull IncludeProgressBinding progressWrap,
      @NonNull ImageView splashDeco, @NonNull TextView tvDesc) {
    this.rootView = rootView;
    this.btnDemo = btnDemo;
    this.btnLogin = btnLogin;
    this.formWrap = formWrap;
    this.logo = logo;
    this.progressWrap = progressWrap;
    this.splashDeco = splashDeco;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no container to build its LayoutParams from, and it is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false even when attaching, because LayoutInflater returns the parent instead of
    // the new root when it attaches; the parent here only supplies LayoutParams. If attachToParent
    // is true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // A failed lookup breaks out of this block with id still holding the missing view's ID, which
    // skips the constructor and falls through to the throw below.
    missingId: {
      id = R.id.btnDemo;
      Button btnDemo = ViewBindings.findChildViewById(rootView, id);
      if (btnDemo == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.formWrap;
      LinearLayout formWrap = ViewBindings.findChildViewById(rootView, id);
      if (formWrap == null) {
        break missingId;
      }

      id = R.id.logo;
      View logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }
      // The nested bind runs only after the include's root is found, so a missing include is
      // reported by its own ID first.
      IncludeMainLogoLightBinding binding_logo = IncludeMainLogoLightBinding.bind(logo);

      id = R.id.progressWrap;
      View progressWrap = ViewBindings.findChildViewById(rootView, id);
      if (progressWrap == null) {
        break missingId;
      }
      IncludeProgressBinding binding_progressWrap = IncludeProgressBinding.bind(progressWrap);

      id = R.id.splash_deco;
      ImageView splashDeco = ViewBindings.findChildViewById(rootView, id);
      if (splashDeco == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      // The cast ties this binding to a RelativeLayout root; any other root type throws
      // ClassCastException even when every child exists.
      return new ActivitySplashBinding((RelativeLayout) rootView, btnDemo, btnLogin, formWrap,
          binding_logo, binding_progressWrap, splashDeco, tvDesc);
    }
    // getResourceName turns the int ID into its package:type/name form, so a missing tvDesc is
    // reported by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
