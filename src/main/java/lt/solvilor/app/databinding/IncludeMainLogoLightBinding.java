/*
 * inflate builds the include_main_logo_light tree unattached, adds it to parent when asked, and
 * hands the root to bind, which null-checks it and casts it into the holder.
 */
package lt.solvilor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import lt.solvilor.app.R;

/**
 * View binding for include_main_logo_light with no child lookups; only the root is kept.
 */
public final class IncludeMainLogoLightBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private IncludeMainLogoLightBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeMainLogoLightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeMainLogoLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_main_logo_light, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeMainLogoLightBinding bind(@NonNull View rootView) {
    // A null argument fails here with the message rootView, before the cast is tried.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than LinearLayout throws ClassCastException.
    return new IncludeMainLogoLightBinding((LinearLayout) rootView);
  }
}
