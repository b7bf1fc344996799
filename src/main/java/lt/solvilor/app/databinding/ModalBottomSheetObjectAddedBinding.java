/*
 * Declares the typed views of the "object added" bottom sheet as a data binding base class: a
 * title, a description, an icon, a drag handle and an OK button. The inflate and bind methods
 * resolve this layout through ViewDataBinding and DataBindingUtil, and the overloads without a
 * component argument pass the default one. ModalBottomSheetObjectAddedBindingImpl supplies the
 * concrete views through the protected constructor.
 */
package lt.solvilor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;

import lt.solvilor.app.R;

@SuppressWarnings("ALL")
public abstract class ModalBottomSheetObjectAddedBinding extends ViewDataBinding {
  @NonNull
  public final TextView addObjectDescr;

  @NonNull
  public final TextView addObjectTitle;

  @NonNull
  public final Button btnOkay;

  @NonNull
  public final BottomSheetDragHandleView dragHandle;

  @NonNull
  public final ImageView imgIcon;

  /**
   * Subclasses pass the local observable field count through to ViewDataBinding together with the
   * five views, which are then exposed as final fields.
   */
  protected ModalBottomSheetObjectAddedBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView addObjectDescr, TextView addObjectTitle, Button btnOkay,
      BottomSheetDragHandleView dragHandle, ImageView imgIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addObjectDescr = addObjectDescr;
    this.addObjectTitle = addObjectTitle;
    this.btnOkay = btnOkay;
    this.dragHandle = dragHandle;
    this.imgIcon = imgIcon;
  }

  @NonNull
  public static ModalBottomSheetObjectAddedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ModalBottomSheetObjectAddedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout into root, attaching it only when attachToRoot is true.
    return ViewDataBinding.<ModalBottomSheetObjectAddedBinding>inflateInternal(inflater, R.layout.modal_bottom_sheet_object_added, root, attachToRoot, component);
  }

  @NonNull
  public static ModalBottomSheetObjectAddedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ModalBottomSheetObjectAddedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and unattached; the returned root still has to be placed in a view
    // tree by the caller.
    return ViewDataBinding.<ModalBottomSheetObjectAddedBinding>inflateInternal(inflater, R.layout.modal_bottom_sheet_object_added, null, false, component);
  }

  @NonNull
  public static ModalBottomSheetObjectAddedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ModalBottomSheetObjectAddedBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast succeeds only if view was inflated from this layout, since the layout id decides
    // which binding class bind builds.
    return (ModalBottomSheetObjectAddedBinding)bind(component, view, R.layout.modal_bottom_sheet_object_added);
  }
}
