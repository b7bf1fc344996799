/*
 * Holds the agreements screen's list and its included progress layout under a RelativeLayout root.
 * bind first finds the progress container and wraps it in IncludeProgressBinding, then finds the
 * RecyclerView. A missing id at either step throws with that id's resource name. Both inflate
 * overloads end in bind.
 */
package lt.solvilor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lt.solvilor.app.R;

/**
 * Holds the views of R.layout.fragment_agreements.
 */
public final class FragmentAgreementsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Reached through the nested binding, not as a raw View; the include's container is its root.
   */
  @NonNull
  public final IncludeProgressBinding progressWrap;

  @NonNull
  public final RecyclerView rvAgreements;

  private FragmentAgreementsBinding(@NonNull RelativeLayout rootView,
      @NonNull IncludeProgressBinding progressWrap, @NonNull RecyclerView rvAgreements) {
    this.rootView = rootView;
    this.progressWrap = progressWrap;
    this.rvAgreements = rvAgreements;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAgreementsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAgreementsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind receives the agreements root and not the parent.
    View root = inflater.inflate(R.layout.fragment_agreements, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAgreementsBinding bind(@NonNull View rootView) {
    int id;
    // The order matters for the message: when both views are absent, the error names progressWrap.
    missingId: {
      id = R.id.progressWrap;
      View progressWrap = ViewBindings.findChildViewById(rootView, id);
      if (progressWrap == null) {
        break missingId;
      }
      IncludeProgressBinding binding_progressWrap = IncludeProgressBinding.bind(progressWrap);

      id = R.id.rvAgreements;
      RecyclerView rvAgreements = ViewBindings.findChildViewById(rootView, id);
      if (rvAgreements == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a RelativeLayout.
      return new FragmentAgreementsBinding((RelativeLayout) rootView, binding_progressWrap,
          rvAgreements);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
