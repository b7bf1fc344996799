/*
 * Binds the holder_profile_simple_object_item layout to eleven typed child views under a
 * ConstraintLayout root. The children include a nested ConstraintLayout, a LinearLayout, an
 * ImageView and eight TextViews. Both inflate overloads create the tree and delegate to bind. bind
 * searches each id in a fixed order and writes the current id before each search, so a miss breaks
 * out with that id. Construction happens only after every lookup has succeeded. The private
 * constructor stores each view in a final field, so the instance never rebinds to another tree.
 */
package lt.solvilor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lt.solvilor.app.R;

public final class HolderProfileSimpleObjectItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgProfileDecoBg;

  @NonNull
  public final ConstraintLayout titleWrap;

  @NonNull
  public final TextView tv;

  @NonNull
  public final TextView tvExportBarter;

  @NonNull
  public final TextView tvMarketPlan;

  @NonNull
  public final TextView tvObjectAddress;

  @NonNull
  public final TextView tvObjectAddressValue;

  @NonNull
  public final TextView tvObjectIdValue;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvStatusValue;

  @NonNull
  public final LinearLayout wrap;

  private HolderProfileSimpleObjectItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgProfileDecoBg, @NonNull ConstraintLayout titleWrap,
      @NonNull TextView tv, @NonNull TextView tvExportBarter, @NonNull TextView tvMarketPlan,
      @NonNull TextView tvObjectAddress, @NonNull TextView tvObjectAddressValue,
      @NonNull TextView tvObjectIdValue, @NonNull TextView tvStatus,
      @NonNull TextView tvStatusValue, @NonNull LinearLayout wrap) {
    this.rootView = rootView;
    this.imgProfileDecoBg = imgProfileDecoBg;
    this.titleWrap = titleWrap;
    this.tv = tv;
    this.tvExportBarter = tvExportBarter;
    this.tvMarketPlan = tvMarketPlan;
    this.tvObjectAddress = tvObjectAddress;
    this.tvObjectAddressValue = tvObjectAddressValue;
    this.tvObjectIdValue = tvObjectIdValue;
    this.tvStatus = tvStatus;
    this.tvStatusValue = tvStatusValue;
    this.wrap = wrap;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderProfileSimpleObjectItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Called without a parent, the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderProfileSimpleObjectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent but not attached, so it keeps parent-derived layout
    // params. The conditional addView below then needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.holder_profile_simple_object_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderProfileSimpleObjectItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups stop at the first null. If imgProfileDecoBg and titleWrap are found but tv is not,
    // id is left at R.id.tv, and none of the eight later views are searched.
    missingId: {
      id = R.id.imgProfileDecoBg;
      ImageView imgProfileDecoBg = ViewBindings.findChildViewById(rootView, id);
      if (imgProfileDecoBg == null) {
        break missingId;
      }

      id = R.id.titleWrap;
      ConstraintLayout titleWrap = ViewBindings.findChildViewById(rootView, id);
      if (titleWrap == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      id = R.id.tvExportBarter;
      TextView tvExportBarter = ViewBindings.findChildViewById(rootView, id);
      if (tvExportBarter == null) {
        break missingId;
      }

      id = R.id.tvMarketPlan;
      TextView tvMarketPlan = ViewBindings.findChildViewById(rootView, id);
      if (tvMarketPlan == null) {
        break missingId;
      }

      id = R.id.tvObjectAddress;
      TextView tvObjectAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvObjectAddress == null) {
        break missingId;
      }

      id = R.id.tvObjectAddressValue;
      TextView tvObjectAddressValue = ViewBindings.findChildViewById(rootView, id);
      if (tvObjectAddressValue == null) {
        break missingId;
      }

      id = R.id.tvObjectIdValue;
      TextView tvObjectIdValue = ViewBindings.findChildViewById(rootView, id);
      if (tvObjectIdValue == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvStatusValue;
      TextView tvStatusValue = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusValue == null) {
        break missingId;
      }

      // The last lookup. Only when it succeeds does control reach the constructor call below.
      id = R.id.wrap;
      LinearLayout wrap = ViewBindings.findChildViewById(rootView, id);
      if (wrap == null) {
        break missingId;
      }

      // Every NonNull field here holds a view that bind has just confirmed to be non-null.
      return new HolderProfileSimpleObjectItemBinding((ConstraintLayout) rootView, imgProfileDecoBg,
          titleWrap, tv, tvExportBarter, tvMarketPlan, tvObjectAddress, tvObjectAddressValue,
          tvObjectIdValue, tvStatus, tvStatusValue, wrap);
    }
    // getResourceName converts the failing numeric id into its package:type/entry form, so the
    // exception message names the view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
