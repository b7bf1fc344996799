/*
 * Wraps the view tree of the holder_gridio_device layout, whose root is a LinearLayout, and
 * exposes every required child as a typed public field so callers need not look views up by id
 * themselves. Both inflate overloads build the tree from that layout and hand its root to bind,
 * which resolves each id in a fixed order and either constructs the binding in one step or throws
 * naming the first id it could not find. No static state is kept; each inflate or bind call yields
 * a new object whose fields all point into the one tree it was given.
 */
package lt.solvilor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.materialswitch.MaterialSwitch;

import lt.solvilor.app.R;

/**
 * Holds 44 child views (12 Button, 17 TextView, 13 LinearLayout, one ImageButton and one
 * MaterialSwitch) plus the root; all are required, so a layout lacking any one of them cannot be
 * bound by this class.
 */
public final class HolderGridioDeviceBinding implements ViewBinding {
  /**
   * Private and typed as LinearLayout; getRoot is the only way to reach it, and bind casts to this
   * type, so the layout's root element must be a LinearLayout or a subclass.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every field is final and assigned only in the constructor, so a binding never changes which
   * view it points at, though the views themselves can still be changed through these references.
   */
  @NonNull
  public final Button btnAddSolar;

  @NonNull
  public final Button btnChangeChargeBy;

  @NonNull
  public final Button btnChangeChargeFrom;

  @NonNull
  public final Button btnChangeGSoc;

  @NonNull
  public final Button btnChangeMaxPrice;

  /**
   * Declared as ImageButton, which does not extend Button, so the view with this id must be an
   * ImageButton or a subclass of it; a plain Button there fails the cast in bind.
   */
  @NonNull
  public final ImageButton btnDelete;

  @NonNull
  public final Button btnLocation;

  @NonNull
  public final Button btnMaxPriceInfo;

  @NonNull
  public final Button btnMinChargeInfo;

  @NonNull
  public final Button btnSolar;

  @NonNull
  public final Button btnSolarInfo;

  @NonNull
  public final Button btntvLocationInfo;

  @NonNull
  public final TextView chargeByValue;

  /**
   * Each *Wrap LinearLayout is found by its own id, independently of any view it contains, so a
   * container and its contents are separate lookups and both ids must exist.
   */
  @NonNull
  public final LinearLayout chargeByValueWrap;

  @NonNull
  public final TextView chargeFromValue;

  @NonNull
  public final LinearLayout chargeFromValueWrap;

  @NonNull
  public final TextView chargeValue;

  @NonNull
  public final LinearLayout chargeWrap;

  @NonNull
  public final LinearLayout fullChargeWrap;

  @NonNull
  public final LinearLayout intervalSavingWrap;

  @NonNull
  public final LinearLayout locationWrap;

  @NonNull
  public final TextView locationsValue;

  @NonNull
  public final TextView minChargeValue;

  @NonNull
  public final LinearLayout minChargeValueWrap;

  @NonNull
  public final TextView priceValue;

  @NonNull
  public final LinearLayout priceValueWrap;

  @NonNull
  public final TextView savingValue;

  @NonNull
  public final LinearLayout savingWrap;

  /**
   * Unlike the LinearLayout *Wrap fields, savingWrapInfo is typed as Button, so its view must be a
   * Button or a subclass.
   */
  @NonNull
  public final Button savingWrapInfo;

  @NonNull
  public final LinearLayout solarWrap;

  @NonNull
  public final TextView statusValue;

  @NonNull
  public final LinearLayout statusWrap;

  @NonNull
  public final TextView timeToFullValue;

  /**
   * Typed as the Material Components MaterialSwitch, so the layout must declare that class or a
   * subclass for this id; a platform Switch would be found but fail the cast.
   */
  @NonNull
  public final MaterialSwitch toggleOptOut;

  @NonNull
  public final LinearLayout toggleOptOutWrap;

  @NonNull
  public final TextView tvLocationTitle;

  @NonNull
  public final TextView tvMaxPriceTitle;

  @NonNull
  public final TextView tvMinChargeTitle;

  @NonNull
  public final TextView tvSavingTitle;

  @NonNull
  public final TextView tvSolarTitle;

  @NonNull
  public final TextView tvSolarValue;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView usageValue;

  @NonNull
  public final LinearLayout usageWrap;

  /**
   * Private, so bind is the only way to construct a binding; many parameters share a type, so
   * swapping two TextView or two LinearLayout arguments at the call in bind still compiles but
   * ties fields to the wrong views.
   */
  private HolderGridioDeviceBinding(@NonNull LinearLayout rootView, @NonNull Button btnAddSolar,
      @NonNull Button btnChangeChargeBy, @NonNull Button btnChangeChargeFrom,
      @NonNull Button btnChangeGSoc, @NonNull Button btnChangeMaxPrice,
      @NonNull ImageButton btnDelete, @NonNull Button btnLocation, @NonNull Button btnMaxPriceInfo,
      @NonNull Button btnMinChargeInfo, @NonNull Button btnSolar, @NonNull Button btnSolarInfo,
      @NonNull Button btntvLocationInfo, @NonNull TextView chargeByValue,
      @NonNull LinearLayout chargeByValueWrap, @NonNull TextView chargeFromValue,
      @NonNull LinearLayout chargeFromValueWrap, @NonNull TextView chargeValue,
      @NonNull LinearLayout chargeWrap, @NonNull LinearLayout fullChargeWrap,
      @NonNull LinearLayout intervalSavingWrap, @NonNull LinearLayout locationWrap,
      @NonNull TextView locationsValue, @NonNull TextView minChargeValue,
      @NonNull LinearLayout minChargeValueWrap, @NonNull TextView priceValue,
      @NonNull LinearLayout priceValueWrap, @NonNull TextView savingValue,
      @NonNull LinearLayout savingWrap, @NonNull Button savingWrapInfo,
      @NonNull LinearLayout solarWrap, @NonNull TextView statusValue,
      @NonNull LinearLayout statusWrap, @NonNull TextView timeToFullValue,
      @NonNull MaterialSwitch toggleOptOut, @NonNull LinearLayout toggleOptOutWrap,
      @NonNull TextView tvLocationTitle, @NonNull TextView tvMaxPriceTitle,
      @NonNull TextView tvMinChargeTitle, @NonNull TextView tvSavingTitle,
      @NonNull TextView tvSolarTitle, @NonNull TextView tvSolarValue, @NonNull TextView tvTitle,
      @NonNull TextView usageValue, @NonNull LinearLayout usageWrap) {
    this.rootView = rootView;
    this.btnAddSolar = btnAddSolar;
    this.btnChangeChargeBy = btnChangeChargeBy;
    this.btnChangeChargeFrom = btnChangeChargeFrom;
    this.btnChangeGSoc = btnChangeGSoc;
    this.btnChangeMaxPrice = btnChangeMaxPrice;
    this.btnDelete = btnDelete;
    this.btnLocation = btnLocation;
    this.btnMaxPriceInfo = btnMaxPriceInfo;
    this.btnMinChargeInfo = btnMinChargeInfo;
    this.btnSolar = btnSolar;
    this.btnSolarInfo = btnSolarInfo;
    this.btntvLocationInfo = btntvLocationInfo;
    this.chargeByValue = chargeByValue;
    this.chargeByValueWrap = chargeByValueWrap;
    this.chargeFromValue = chargeFromValue;
    this.chargeFromValueWrap = chargeFromValueWrap;
    this.chargeValue = chargeValue;
    this.chargeWrap = chargeWrap;
    this.fullChargeWrap = fullChargeWrap;
    this.intervalSavingWrap = intervalSavingWrap;
    this.locationWrap = locationWrap;
    this.locationsValue = locationsValue;
    this.minChargeValue = minChargeValue;
    this.minChargeValueWrap = minChargeValueWrap;
    this.priceValue = priceValue;
    this.priceValueWrap = priceValueWrap;
    this.savingValue = savingValue;
    this.savingWrap = savingWrap;
    this.savingWrapInfo = savingWrapInfo;
    this.solarWrap = solarWrap;
    this.statusValue = statusValue;
    this.statusWrap = statusWrap;
    this.timeToFullValue = timeToFullValue;
    this.toggleOptOut = toggleOptOut;
    this.toggleOptOutWrap = toggleOptOutWrap;
    this.tvLocationTitle = tvLocationTitle;
    this.tvMaxPriceTitle = tvMaxPriceTitle;
    this.tvMinChargeTitle = tvMinChargeTitle;
    this.tvSavingTitle = tvSavingTitle;
    this.tvSolarTitle = tvSolarTitle;
    this.tvSolarValue = tvSolarValue;
    this.tvTitle = tvTitle;
    this.usageValue = usageValue;
    this.usageWrap = usageWrap;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers get the root without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderGridioDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no ViewGroup to build layout params from, so layout_
    // attributes on the root element are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderGridioDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent while deferring the attach to the check below.
    View root = inflater.inflate(R.layout.holder_gridio_device, parent, false);
    // attachToParent true needs a non-null parent; with null, addView throws NullPointerException
    // before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // When attaching, the root is already in parent before bind runs, so if bind throws for a
    // missing view the root stays attached.
    return bind(root);
  }

  /**
   * Can also be called on a tree inflated elsewhere, provided it has this layout's ids and view
   * types; bind does no inflation of its own.
   */
  @NonNull
  public static HolderGridioDeviceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every failed lookup breaks out of this block to the throw below; control reaches the return
    // inside it only when all 44 lookups succeed.
    missingId: {
      // id is assigned before each lookup, so after a break it still holds the id that was not
      // found and the throw can name it.
      id = R.id.btnAddSolar;
      // findChildViewById is generic and searches only the views below rootView, not rootView
      // itself; a view found with the wrong class fails with ClassCastException at this assignment
      // rather than with the missing-view message.
      Button btnAddSolar = ViewBindings.findChildViewById(rootView, id);
      if (btnAddSolar == null) {
        break missingId;
      }

      // Lookups run in the same order as the fields, sorted by id name; when several views are
      // missing only the first is reported, e.g. with chargeWrap and usageWrap both absent the
      // message names chargeWrap.
      id = R.id.btnChangeChargeBy;
      Button btnChangeChargeBy = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeChargeBy == null) {
        break missingId;
      }

      id = R.id.btnChangeChargeFrom;
      Button btnChangeChargeFrom = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeChargeFrom == null) {
        break missingId;
      }

      id = R.id.btnChangeGSoc;
      Button btnChangeGSoc = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeGSoc == null) {
        break missingId;
      }

      id = R.id.btnChangeMaxPrice;
      Button btnChangeMaxPrice = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeMaxPrice == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      // The target type comes from the declared variable, so an ImageView with this id that is not
      // an ImageButton also fails the cast here.
      ImageButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnLocation;
      Button btnLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnLocation == null) {
        break missingId;
      }

      id = R.id.btnMaxPriceInfo;
      Button btnMaxPriceInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnMaxPriceInfo == null) {
        break missingId;
      }

      id = R.id.btnMinChargeInfo;
      Button btnMinChargeInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnMinChargeInfo == null) {
        break missingId;
      }

      id = R.id.btnSolar;
      Button btnSolar = ViewBindings.findChildViewById(rootView, id);
      if (btnSolar == null) {
        break missingId;
      }

      id = R.id.btnSolarInfo;
      Button btnSolarInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnSolarInfo == null) {
        break missingId;
      }

      id = R.id.btntvLocationInfo;
      Button btntvLocationInfo = ViewBindings.findChildViewById(rootView, id);
      if (btntvLocationInfo == null) {
        break missingId;
      }

      // A TextView and its matching *Wrap LinearLayout are looked up one after the other but
      // independently; finding one does not mean the other exists.
      id = R.id.chargeByValue;
      TextView chargeByValue = ViewBindings.findChildViewById(rootView, id);
      if (chargeByValue == null) {
        break missingId;
      }

      id = R.id.chargeByValueWrap;
      LinearLayout chargeByValueWrap = ViewBindings.findChildViewById(rootView, id);
      if (chargeByValueWrap == null) {
        break missingId;
      }

      id = R.id.chargeFromValue;
      TextView chargeFromValue = ViewBindings.findChildViewById(rootView, id);
      if (chargeFromValue == null) {
        break missingId;
      }

      id = R.id.chargeFromValueWrap;
      LinearLayout chargeFromValueWrap = ViewBindings.findChildViewById(rootView, id);
      if (chargeFromValueWrap == null) {
        break missingId;
      }

      id = R.id.chargeValue;
      TextView chargeValue = ViewBindings.findChildViewById(rootView, id);
      if (chargeValue == null) {
        break missingId;
      }

      id = R.id.chargeWrap;
      LinearLayout chargeWrap = ViewBindings.findChildViewById(rootView, id);
      if (chargeWrap == null) {
        break missingId;
      }

      // Each lookup walks the subtree again, so a full bind performs 44 separate searches; keeping
      // the binding for the life of the view avoids repeating them.
      id = R.id.fullChargeWrap;
      LinearLayout fullChargeWrap = ViewBindings.findChildViewById(rootView, id);
      if (fullChargeWrap == null) {
        break missingId;
      }

      id = R.id.intervalSavingWrap;
      LinearLayout intervalSavingWrap = ViewBindings.findChildViewById(rootView, id);
      if (intervalSavingWrap == null) {
        break missingId;
      }

      id = R.id.locationWrap;
      LinearLayout locationWrap = ViewBindings.findChildViewById(rootView, id);
      if (locationWrap == null) {
        break missingId;
      }

      id = R.id.locationsValue;
      TextView locationsValue = ViewBindings.findChildViewById(rootView, id);
      if (locationsValue == null) {
        break missingId;
      }

      id = R.id.minChargeValue;
      TextView minChargeValue = ViewBindings.findChildViewById(rootView, id);
      if (minChargeValue == null) {
        break missingId;
      }

      id = R.id.minChargeValueWrap;
      LinearLayout minChargeValueWrap = ViewBindings.findChildViewById(rootView, id);
      if (minChargeValueWrap == null) {
        break missingId;
      }

      id = R.id.priceValue;
      TextView priceValue = ViewBindings.findChildViewById(rootView, id);
      if (priceValue == null) {
        break missingId;
      }

      id = R.id.priceValueWrap;
      LinearLayout priceValueWrap = ViewBindings.findChildViewById(rootView, id);
      if (priceValueWrap == null) {
        break missingId;
      }

      id = R.id.savingValue;
      TextView savingValue = ViewBindings.findChildViewById(rootView, id);
      if (savingValue == null) {
        break missingId;
      }

      id = R.id.savingWrap;
      LinearLayout savingWrap = ViewBindings.findChildViewById(rootView, id);
      if (savingWrap == null) {
        break missingId;
      }

      id = R.id.savingWrapInfo;
      Button savingWrapInfo = ViewBindings.findChildViewById(rootView, id);
      if (savingWrapInfo == null) {
        break missingId;
      }

      id = R.id.solarWrap;
      LinearLayout solarWrap = ViewBindings.findChildViewById(rootView, id);
      if (solarWrap == null) {
        break missingId;
      }

      id = R.id.statusValue;
      TextView statusValue = ViewBindings.findChildViewById(rootView, id);
      if (statusValue == null) {
        break missingId;
      }

      id = R.id.statusWrap;
      LinearLayout statusWrap = ViewBindings.findChildViewById(rootView, id);
      if (statusWrap == null) {
        break missingId;
      }

      id = R.id.timeToFullValue;
      TextView timeToFullValue = ViewBindings.findChildViewById(rootView, id);
      if (timeToFullValue == null) {
        break missingId;
      }

      id = R.id.toggleOptOut;
      MaterialSwitch toggleOptOut = ViewBindings.findChildViewById(rootView, id);
      if (toggleOptOut == null) {
        break missingId;
      }

      id = R.id.toggleOptOutWrap;
      LinearLayout toggleOptOutWrap = ViewBindings.findChildViewById(rootView, id);
      if (toggleOptOutWrap == null) {
        break missingId;
      }

      id = R.id.tvLocationTitle;
      TextView tvLocationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationTitle == null) {
        break missingId;
      }

      id = R.id.tvMaxPriceTitle;
      TextView tvMaxPriceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxPriceTitle == null) {
        break missingId;
      }

      id = R.id.tvMinChargeTitle;
      TextView tvMinChargeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMinChargeTitle == null) {
        break missingId;
      }

      id = R.id.tvSavingTitle;
      TextView tvSavingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSavingTitle == null) {
        break missingId;
      }

      id = R.id.tvSolarTitle;
      TextView tvSolarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSolarTitle == null) {
        break missingId;
      }

      id = R.id.tvSolarValue;
      TextView tvSolarValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSolarValue == null) {
        break missingId;
      }

      // If an id appears more than once in the layout, only the first match found is bound to the
      // field.
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.usageValue;
      TextView usageValue = ViewBindings.findChildViewById(rootView, id);
      if (usageValue == null) {
        break missingId;
      }

      // Last lookup; past this check all 44 locals are non-null, matching the @NonNull contract of
      // the fields.
      id = R.id.usageWrap;
      LinearLayout usageWrap = ViewBindings.findChildViewById(rootView, id);
      if (usageWrap == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, throwing ClassCastException for any other root type; the
      // arguments must follow the constructor's parameter order.
      return new HolderGridioDeviceBinding((LinearLayout) rootView, btnAddSolar, btnChangeChargeBy,
          btnChangeChargeFrom, btnChangeGSoc, btnChangeMaxPrice, btnDelete, btnLocation,
          btnMaxPriceInfo, btnMinChargeInfo, btnSolar, btnSolarInfo, btntvLocationInfo,
          chargeByValue, chargeByValueWrap, chargeFromValue, chargeFromValueWrap, chargeValue,
          chargeWrap, fullChargeWrap, intervalSavingWrap, locationWrap, locationsValue,
          minChargeValue, minChargeValueWrap, priceValue, priceValueWrap, savingValue, savingWrap,
          savingWrapInfo, solarWrap, statusValue, statusWrap, timeToFullValue, toggleOptOut,
          toggleOptOutWrap, tvLocationTitle, tvMaxPriceTitle, tvMinChargeTitle, tvSavingTitle,
          tvSolarTitle, tvSolarValue, tvTitle, usageValue, usageWrap);
    }
    // getResourceName returns the id's full name in package:type/entry form, e.g. ending in
    // id/usageWrap when that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is returned on failure, so the caller never receives a partly filled binding; the
    // exception message carries the resource name of the missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
