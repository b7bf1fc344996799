/*
 * Binds the views of the fragment_gridio_devices layout into one object of typed, final fields.
 * Both inflate methods end in bind, and callers holding an already inflated root can call bind
 * directly. bind looks up each required view by id, wraps the included progress layout in its own
 * IncludeProgressBinding, and passes the results to the private constructor. The object keeps only
 * those references, and any missing view stops binding with an exception naming that view's
 * resource.
 */
package lt.solvilor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.CombinedChart;

import lt.solvilor.app.R;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * The constructor is private, so instances come only from bind, and each field then points at a
 * view inside the tree returned by getRoot.
 */
public final class FragmentGridioDevicesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnAddDevice;

  @NonNull
  public final Button btnEvInfo;

  @NonNull
  public final Button btnPriceInfo;

  @NonNull
  public final CombinedChart chart;

  @NonNull
  public final ProgressBar devicesProgress;

  @NonNull
  public final LinearLayout priceAdWrap;

  /**
   * Holds a binding object for an included layout, not a view; the included layout's own views are
   * reached through its fields.
   */
  @NonNull
  public final IncludeProgressBinding pricesProgressWrap;

  /**
   * Holds the same object as rootView, because bind casts the root instead of looking it up; root
   * and getRoot() therefore return one RelativeLayout.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final RecyclerView rvDevices;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final LinearLayout textsWrap;

  @NonNull
  public final TextView tvCurrentPrice;

  @NonNull
  public final TextView tvCurrentPriceLabel;

  @NonNull
  public final TextView tvTitle;

  private FragmentGridioDevicesBinding(@NonNull RelativeLayout rootView, @NonNull Button btnAddDevice,
      @NonNull Button btnEvInfo, @NonNull Button btnPriceInfo, @NonNull CombinedChart chart,
      @NonNull ProgressBar devicesProgress, @NonNull LinearLayout priceAdWrap,
      @NonNull IncludeProgressBinding pricesProgressWrap, @NonNull RelativeLayout root,
      @NonNull RecyclerView rvDevices, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull LinearLayout textsWrap, @NonNull TextView tvCurrentPrice,
      @NonNull TextView tvCurrentPriceLabel, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAddDevice = btnAddDevice;
    this.btnEvInfo = btnEvInfo;
    this.btnPriceInfo = btnPriceInfo;
    this.chart = chart;
    this.devicesProgress = devicesProgress;
    this.priceAdWrap = priceAdWrap;
    this.pricesProgressWrap = pricesProgressWrap;
    this.root = root;
    this.rvDevices = rvDevices;
    this.swipeRefresh = swipeRefresh;
    this.textsWrap = textsWrap;
    this.tvCurrentPrice = tvCurrentPrice;
    this.tvCurrentPriceLabel = tvCurrentPriceLabel;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGridioDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root element's layout_ attributes are not resolved against any
    // parent, and the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGridioDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching, so the parent only supplies layout
    // params and the inflated root itself is returned. The root is then added by hand, so passing
    // attachToParent as true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_gridio_devices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the optional attach, so a missing view throws after the root has already
    // been added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentGridioDevicesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in this fixed order and stop at the first null. If both btnEvInfo and chart were
    // absent, the message would name btnEvInfo, because id still holds its value when the block is
    // left.
    missingId: {
      id = R.id.btnAddDevice;
      Button btnAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (btnAddDevice == null) {
        break missingId;
      }

      id = R.id.btnEvInfo;
      Button btnEvInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnEvInfo == null) {
        break missingId;
      }

      id = R.id.btnPriceInfo;
      Button btnPriceInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnPriceInfo == null) {
        break missingId;
      }

      id = R.id.chart;
      CombinedChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.devicesProgress;
      ProgressBar devicesProgress = ViewBindings.findChildViewById(rootView, id);
      if (devicesProgress == null) {
        break missingId;
      }

      id = R.id.priceAdWrap;
      LinearLayout priceAdWrap = ViewBindings.findChildViewById(rootView, id);
      if (priceAdWrap == null) {
        break missingId;
      }

      id = R.id.pricesProgressWrap;
      View pricesProgressWrap = ViewBindings.findChildViewById(rootView, id);
      if (pricesProgressWrap == null) {
        break missingId;
      }
      // The included layout is found as a plain View and bound separately, before rvDevices and
      // the later views are checked.
      IncludeProgressBinding binding_pricesProgressWrap =
          IncludeProgressBinding.bind(pricesProgressWrap);

      // A root that is not a RelativeLayout throws ClassCastException here, before the remaining
      // lookups run.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.rvDevices;
      RecyclerView rvDevices = ViewBindings.findChildViewById(rootView, id);
      if (rvDevices == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.textsWrap;
      LinearLayout textsWrap = ViewBindings.findChildViewById(rootView, id);
      if (textsWrap == null) {
        break missingId;
      }

      id = R.id.tvCurrentPrice;
      TextView tvCurrentPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentPrice == null) {
        break missingId;
      }

      id = R.id.tvCurrentPriceLabel;
      TextView tvCurrentPriceLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentPriceLabel == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This line is reached only when every lookup succeeded, so no field of the result is null.
      return new FragmentGridioDevicesBinding((RelativeLayout) rootView, btnAddDevice, btnEvInfo,
          btnPriceInfo, chart, devicesProgress, priceAdWrap, binding_pricesProgressWrap, root,
          rvDevices, swipeRefresh, textsWrap, tvCurrentPrice, tvCurrentPriceLabel, tvTitle);
    }
    // Reached only through a break; getResourceName turns the stored id into a package:type/name
    // string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
