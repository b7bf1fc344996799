/*
 * Binds the fragment_gridio_onboard layout into four typed view fields plus its RelativeLayout
 * root. Both inflate methods end in bind, which finds each view by id and throws, naming the first
 * absent one, if any is missing.
 */
package lt.solvilor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lt.solvilor.app.R;

public final class FragmentGridioOnboardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnSkip;

  @NonNull
  public final Button btnStart;

  @NonNull
  public final LinearLayout formWrap;

  @NonNull
  public final ImageView splashDeco;

  private FragmentGridioOnboardBinding(@NonNull RelativeLayout rootView, @NonNull Button btnSkip,
      @NonNull Button btnStart, @NonNull LinearLayout formWrap, @NonNull ImageView splashDeco) {
    this.rootView = rootView;
    this.btnSkip = btnSkip;
    this.btnStart = btnStart;
    this.formWrap = formWrap;
    this.splashDeco = splashDeco;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGridioOnboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attach, so layout_ attributes on the root element are not
    // applied against a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGridioOnboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attaching is done separately, and
    // it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_gridio_onboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGridioOnboardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Order matters for error reporting: with btnSkip and formWrap both absent, id still holds
    // btnSkip's value at the break, so btnSkip is the one named.
    missingId: {
      id = R.id.btnSkip;
      Button btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.btnStart;
      Button btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.formWrap;
      LinearLayout formWrap = ViewBindings.findChildViewById(rootView, id);
      if (formWrap == null) {
        break missingId;
      }

      // The id spelled with an underscore maps to the camel-case field splashDeco.
      id = R.id.splash_deco;
      ImageView splashDeco = ViewBindings.findChildViewById(rootView, id);
      if (splashDeco == null) {
        break missingId;
      }

      // The cast to RelativeLayout throws ClassCastException for any other root type, after all
      // four lookups have succeeded.
      return new FragmentGridioOnboardBinding((RelativeLayout) rootView, btnSkip, btnStart,
          formWrap, splashDeco);
    }
    // Only a failed lookup reaches this line; the id becomes a package:type/name string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
