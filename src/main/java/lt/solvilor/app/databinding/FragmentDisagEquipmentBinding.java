/*
 * Holds typed references to the fragment_disag_equipment layout, whose views match the choice
 * binding's: back and next buttons, a device RecyclerView and an included progress layout under a
 * RelativeLayout root. inflate produces the layout, and bind checks each required id. The binding
 * is built only when all four ids resolve; otherwise bind throws NullPointerException with the
 * first missing view's resource name.
 */
package lt.solvilor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lt.solvilor.app.R;

public final class FragmentDisagEquipmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final IncludeProgressBinding progressWrap;

  @NonNull
  public final RecyclerView rvDevices;

  private FragmentDisagEquipmentBinding(@NonNull RelativeLayout rootView, @NonNull Button btnBack,
      @NonNull Button btnNext, @NonNull IncludeProgressBinding progressWrap,
      @NonNull RecyclerView rvDevices) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnNext = btnNext;
    this.progressWrap = progressWrap;
    this.rvDevices = rvDevices;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDisagEquipmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached; callers place getRoot() themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDisagEquipmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root. Passing true would return parent,
    // which bind could not use.
    View root = inflater.inflate(R.layout.fragment_disag_equipment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDisagEquipmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so a break carries that id to the error message below.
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

      id = R.id.progressWrap;
      // Fetched as a generic View because it is the root of an include, then wrapped by
      // IncludeProgressBinding.bind.
      View progressWrap = ViewBindings.findChildViewById(rootView, id);
      if (progressWrap == null) {
        break missingId;
      }
      IncludeProgressBinding binding_progressWrap = IncludeProgressBinding.bind(progressWrap);

      id = R.id.rvDevices;
      RecyclerView rvDevices = ViewBindings.findChildViewById(rootView, id);
      if (rvDevices == null) {
        break missingId;
      }

      return new FragmentDisagEquipmentBinding((RelativeLayout) rootView, btnBack, btnNext,
          binding_progressWrap, rvDevices);
    }
    // The message names the view by resource name, not by its numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
