/*
 * Gathers the views of modal_type_bottom_sheet into one holder: a ViewPager2, its dots indicator,
 * and back and next buttons inside a wrapping layout. The constructor is private, so instances
 * come only from bind, which both inflate overloads call after inflating. bind resolves the five
 * required views in a fixed order. It throws at the first one absent, so a caller never gets a
 * holder with a null view.
 */
package lt.solvilor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import lt.solvilor.app.R;

/**
 * Holds the views of R.layout.modal_type_bottom_sheet: the slide pager, its dots and the navigation
 * buttons.
 */
public final class ModalTypeBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final DotsIndicator dotsIndicator;

  @NonNull
  public final LinearLayout navButtonsWrap;

  @NonNull
  public final ViewPager2 pager;

  /**
   * Called only from bind with all five views already found and non-null.
   */
  private ModalTypeBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull Button btnBack,
      @NonNull Button btnNext, @NonNull DotsIndicator dotsIndicator,
      @NonNull LinearLayout navButtonsWrap, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnNext = btnNext;
    this.dotsIndicator = dotsIndicator;
    this.navButtonsWrap = navButtonsWrap;
    this.pager = pager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModalTypeBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so getRoot() must be added to a hierarchy by the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModalTypeBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false at inflation, so the returned root is this layout's own view.
    View root = inflater.inflate(R.layout.modal_type_bottom_sheet, parent, false);
    if (attachToParent) {
      // Adding manually requires a non-null parent; a null one throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModalTypeBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run from btnBack to pager, and the first one that fails sets the reported id.
    // For example, if the buttons and dotsIndicator are found but navButtonsWrap is not, the
    // exception names navButtonsWrap even if pager is missing too.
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

      id = R.id.dotsIndicator;
      DotsIndicator dotsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dotsIndicator == null) {
        break missingId;
      }

      id = R.id.navButtonsWrap;
      LinearLayout navButtonsWrap = ViewBindings.findChildViewById(rootView, id);
      if (navButtonsWrap == null) {
        break missingId;
      }

      // The pager is checked last, so it is reported only when every other view was found.
      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, or it throws ClassCastException.
      return new ModalTypeBottomSheetBinding((LinearLayout) rootView, btnBack, btnNext,
          dotsIndicator, navButtonsWrap, pager);
    }
    // Resolves id to its full resource name so the exception says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
