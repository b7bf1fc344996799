/*
 * Holds typed references to the views of the bottom-sheet slide layout, whose root is a
 * LinearLayout holding an actions container, an icon, a subject TextView and a WebView. inflate
 * builds R.layout.bottom_sheet_slide and hands the root to bind. bind finds the four children by
 * ID, throws on the first missing one, and only then lets the private constructor store them.
 */
package lt.solvilor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lt.solvilor.app.R;

public final class BottomSheetSlideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout actionsWrap;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final TextView tvSubject;

  @NonNull
  public final WebView webview;

  private BottomSheetSlideBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout actionsWrap, @NonNull ImageView imgIcon, @NonNull TextView tvSubject,
      @NonNull WebView webview) {
    this.rootView = rootView;
    this.actionsWrap = actionsWrap;
    this.imgIcon = imgIcon;
    this.tvSubject = tvSubject;
    this.webview = webview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetSlideBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attachment give a detached root whose LayoutParams come from no
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetSlideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so inflate returns the slide's root rather than the parent; the manual
    // addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_slide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetSlideBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // Any failed lookup breaks here with id still naming the absent view, skipping the constructor
    // call.
    missingId: {
      id = R.id.actionsWrap;
      LinearLayout actionsWrap = ViewBindings.findChildViewById(rootView, id);
      if (actionsWrap == null) {
        break missingId;
      }

      id = R.id.imgIcon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.tvSubject;
      TextView tvSubject = ViewBindings.findChildViewById(rootView, id);
      if (tvSubject == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast; another root type throws
      // ClassCastException.
      return new BottomSheetSlideBinding((LinearLayout) rootView, actionsWrap, imgIcon, tvSubject,
          webview);
    }
    // Converts the int ID into its package:type/name string so the failure names the view instead
    // of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
