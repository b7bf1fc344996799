/*
 * Holds typed references to the views of the profile object item layout so callers use fields
 * instead of id lookups. Each inflate overload builds R.layout.holder_profile_object_item and
 * passes its root to bind. bind finds the seventeen required children in a fixed order and wraps
 * the split-line child in its own IncludeHSplitLineBinding. It constructs the instance only once
 * all seventeen are present. Fields are final and set once by the private constructor, and getRoot
 * returns the ConstraintLayout that callers attach or display.
 */
package lt.solvilor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.materialswitch.MaterialSwitch;

import lt.solvilor.app.R;

public final class HolderProfileObjectItemBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts the given view to ConstraintLayout, so binding a view
   * with another root type throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAddRemoteObject;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final MaterialSwitch dynamicPlanSwitch;

  @NonNull
  public final LinearLayout dynamicPlanWrap;

  @NonNull
  public final LinearLayout exportBarterWrap;

  @NonNull
  public final ImageView imgProfileDecoBg;

  @NonNull
  public final RecyclerView rvRemoteObjects;

  /**
   * Held as a nested binding rather than a plain View, so the included layout's own children are
   * reached through this object.
   */
  @NonNull
  public final IncludeHSplitLineBinding rvRemoteObjectsSplit;

  @NonNull
  public final ConstraintLayout titleWrap;

  @NonNull
  public final TextView tv;

  @NonNull
  public final TextView tvExportBarter;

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

  /**
   * Private so instances come only from bind, after every argument has been checked for null.
   */
  private HolderProfileObjectItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnAddRemoteObject, @NonNull Button btnDelete,
      @NonNull MaterialSwitch dynamicPlanSwitch, @NonNull LinearLayout dynamicPlanWrap,
      @NonNull LinearLayout exportBarterWrap, @NonNull ImageView imgProfileDecoBg,
      @NonNull RecyclerView rvRemoteObjects, @NonNull IncludeHSplitLineBinding rvRemoteObjectsSplit,
      @NonNull ConstraintLayout titleWrap, @NonNull TextView tv, @NonNull TextView tvExportBarter,
      @NonNull TextView tvObjectAddress, @NonNull TextView tvObjectAddressValue,
      @NonNull TextView tvObjectIdValue, @NonNull TextView tvStatus, @NonNull TextView tvStatusValue,
      @NonNull LinearLayout wrap) {
    this.rootView = rootView;
    this.btnAddRemoteObject = btnAddRemoteObject;
    this.btnDelete = btnDelete;
    this.dynamicPlanSwitch = dynamicPlanSwitch;
    this.dynamicPlanWrap = dynamicPlanWrap;
    this.exportBarterWrap = exportBarterWrap;
    this.imgProfileDecoBg = imgProfileDecoBg;
    this.rvRemoteObjects = rvRemoteObjects;
    this.rvRemoteObjectsSplit = rvRemoteObjectsSplit;
    this.titleWrap = titleWrap;
    this.tv = tv;
    this.tvExportBarter = tvExportBarter;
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

  /**
   * Passes a null parent, so the root's layout parameters are not resolved against any container
   * and nothing is attached.
   */
  @NonNull
  public static HolderProfileObjectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderProfileObjectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and adds the view itself when asked, because
    // inflating with true would return the parent instead of the item root that bind needs. The
    // parent still supplies layout parameters to the root.
    View root = inflater.inflate(R.layout.holder_profile_object_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderProfileObjectItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view breaks out and is reported by name.
    int id;
    // A found view falls through to the next lookup and the last step returns from inside the
    // block, so reaching the code after it means the id assigned just before the break was not
    // found.
    missingId: {
      id = R.id.btnAddRemoteObject;
      Button btnAddRemoteObject = ViewBindings.findChildViewById(rootView, id);
      if (btnAddRemoteObject == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.dynamicPlanSwitch;
      MaterialSwitch dynamicPlanSwitch = ViewBindings.findChildViewById(rootView, id);
      if (dynamicPlanSwitch == null) {
        break missingId;
      }

      id = R.id.dynamicPlanWrap;
      LinearLayout dynamicPlanWrap = ViewBindings.findChildViewById(rootView, id);
      if (dynamicPlanWrap == null) {
        break missingId;
      }

      id = R.id.exportBarterWrap;
      LinearLayout exportBarterWrap = ViewBindings.findChildViewById(rootView, id);
      if (exportBarterWrap == null) {
        break missingId;
      }

      id = R.id.imgProfileDecoBg;
      ImageView imgProfileDecoBg = ViewBindings.findChildViewById(rootView, id);
      if (imgProfileDecoBg == null) {
        break missingId;
      }

      id = R.id.rvRemoteObjects;
      RecyclerView rvRemoteObjects = ViewBindings.findChildViewById(rootView, id);
      if (rvRemoteObjects == null) {
        break missingId;
      }

      id = R.id.rvRemoteObjectsSplit;
      // Fetched as a plain View because the include's root is handed to
      // IncludeHSplitLineBinding.bind on the next line rather than cast here.
      View rvRemoteObjectsSplit = ViewBindings.findChildViewById(rootView, id);
      if (rvRemoteObjectsSplit == null) {
        break missingId;
      }
      // Wraps the included root in its own binding before the remaining lookups of this layout
      // run.
      IncludeHSplitLineBinding binding_rvRemoteObjectsSplit = IncludeHSplitLineBinding.bind(rvRemoteObjectsSplit);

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

      id = R.id.wrap;
      LinearLayout wrap = ViewBindings.findChildViewById(rootView, id);
      if (wrap == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded, so every field is non-null as its
      // annotation states.
      return new HolderProfileObjectItemBinding((ConstraintLayout) rootView, btnAddRemoteObject,
          btnDelete, dynamicPlanSwitch, dynamicPlanWrap, exportBarterWrap, imgProfileDecoBg,
          rvRemoteObjects, binding_rvRemoteObjectsSplit, titleWrap, tv, tvExportBarter,
          tvObjectAddress, tvObjectAddressValue, tvObjectIdValue, tvStatus, tvStatusValue, wrap);
    }
    // getResourceName turns the numeric id into package:type/name form; with tvStatus absent, for
    // example, the message ends in lt.solvilor.app:id/tvStatus.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout lacking any required id therefore fails here, at bind time, with the first missing
    // name, instead of later on a field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
