/*
 * Declares the data-binding handle for the objects bottom sheet layout, exposing its drag handle
 * and RecyclerView as final fields. The static inflate and bind methods delegate to
 * ViewDataBinding, which builds a concrete subclass for R.layout.modal_bottom_sheet_objects. The
 * non-deprecated overloads only supply DataBindingUtil's default component.
 */
package lt.solvilor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;

import lt.solvilor.app.R;

public abstract class ModalBottomSheetObjectsBinding extends ViewDataBinding {
  @NonNull
  public final BottomSheetDragHandleView dragHandle;

  @NonNull
  public final RecyclerView rv;

  /**
   * Called by the concrete subclass with views already located; the local field count tells the
   * base how many observable fields it tracks.
   */
  protected ModalBottomSheetObjectsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BottomSheetDragHandleView dragHandle, RecyclerView rv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dragHandle = dragHandle;
    this.rv = rv;
  }

  @NonNull
  public static ModalBottomSheetObjectsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModalBottomSheetObjectsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The result is a concrete subclass chosen for this layout id, returned as this abstract type.
    return ViewDataBinding.<ModalBottomSheetObjectsBinding>inflateInternal(inflater, R.layout.modal_bottom_sheet_objects, root, attachToRoot, component);
  }

  @NonNull
  public static ModalBottomSheetObjectsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModalBottomSheetObjectsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and never attaches.
    return ViewDataBinding.<ModalBottomSheetObjectsBinding>inflateInternal(inflater, R.layout.modal_bottom_sheet_objects, null, false, component);
  }

  public static ModalBottomSheetObjectsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModalBottomSheetObjectsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects which binding the shared lookup builds for the given view.
    return (ModalBottomSheetObjectsBinding)bind(component, view, R.layout.modal_bottom_sheet_objects);
  }
}
