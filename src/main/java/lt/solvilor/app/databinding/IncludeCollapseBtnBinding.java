/*
 * Declares the data-binding contract for the collapsible header button: public references to its
 * outer layout and toggle arrow image, and three bindable values, a title, an icon and an open
 * state. The abstract setters are filled in by the subclass, which stores each value and schedules
 * a view refresh; the getters here return the stored fields. All inflate and bind overloads finish
 * in the library calls with this layout's id, the shorter ones using the default binding
 * component.
 */
package lt.solvilor.app.databinding;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import lt.solvilor.app.R;

public abstract class IncludeCollapseBtnBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout btnToggleTable;

  @NonNull
  public final ImageView imgToggleTable;

  @Bindable
  protected String mTitle;

  /**
   * Drawn in the icon image beside the title, separate from the toggle arrow.
   */
  @Bindable
  protected Drawable mIcon;

  /**
   * Nullable; the subclass treats null the same as false when choosing the arrow.
   */
  @Bindable
  protected Boolean mIsOpen;

  protected IncludeCollapseBtnBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout btnToggleTable, ImageView imgToggleTable) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnToggleTable = btnToggleTable;
    this.imgToggleTable = imgToggleTable;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setIcon(@Nullable Drawable icon);

  @Nullable
  public Drawable getIcon() {
    return mIcon;
  }

  public abstract void setIsOpen(@Nullable Boolean isOpen);

  @Nullable
  public Boolean getIsOpen() {
    return mIsOpen;
  }

  @NonNull
  public static IncludeCollapseBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default component registered with DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeCollapseBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates include_collapse_btn and returns its binding, attaching to root only when
    // attachToRoot is true.
    return ViewDataBinding.<IncludeCollapseBtnBinding>inflateInternal(inflater, R.layout.include_collapse_btn, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeCollapseBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeCollapseBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<IncludeCollapseBtnBinding>inflateInternal(inflater, R.layout.include_collapse_btn, null, false, component);
  }

  public static IncludeCollapseBtnBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeCollapseBtnBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding already tied to view or makes a new one; the cast assumes view is the
    // root of include_collapse_btn.
    return (IncludeCollapseBtnBinding)bind(component, view, R.layout.include_collapse_btn);
  }
}
