/*
 * Finds the progress overlay and the WebView of fragment_external_auth under a RelativeLayout root
 * and keeps them in an immutable holder. inflate creates the tree and passes it to bind. bind
 * resolves progressWrap first, wrapping it through IncludeProgressBinding.bind, then webview, and
 * it throws naming the first id it could not find.
 */
package lt.solvilor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lt.solvilor.app.R;

/**
 * Holds the views of R.layout.fragment_external_auth: the web view and the progress overlay.
 */
public final class FragmentExternalAuthBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final IncludeProgressBinding progressWrap;

  @NonNull
  public final WebView webview;

  private FragmentExternalAuthBinding(@NonNull RelativeLayout rootView,
      @NonNull IncludeProgressBinding progressWrap, @NonNull WebView webview) {
    this.rootView = rootView;
    this.progressWrap = progressWrap;
    this.webview = webview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExternalAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExternalAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attach false returns the layout root for bind. When attachToParent is true, parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_external_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExternalAuthBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search, so a jump out of this block carries the id that failed. If
    // progressWrap is missing, webview is never searched.
    missingId: {
      id = R.id.progressWrap;
      View progressWrap = ViewBindings.findChildViewById(rootView, id);
      if (progressWrap == null) {
        break missingId;
      }
      IncludeProgressBinding binding_progressWrap = IncludeProgressBinding.bind(progressWrap);

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      return new FragmentExternalAuthBinding((RelativeLayout) rootView, binding_progressWrap,
          webview);
    }
    // The exception is a NullPointerException whose message ends with the resource name, such as
    // one ending in id/webview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
