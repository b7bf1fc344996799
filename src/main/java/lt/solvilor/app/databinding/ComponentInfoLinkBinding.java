/*
 * Declares the data-binding contract for an info link layout with a Button, a title TextView and
 * one bindable title variable. Subclasses implement setTitle and apply it to the views, while this
 * class keeps the value in mTitle and returns it from getTitle. The static inflate and bind
 * overloads create or attach the binding through ViewDataBinding. They use the default
 * DataBindingComponent unless one is passed explicitly.
 */
package lt.solvilor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import lt.solvilor.app.R;

public abstract class ComponentInfoLinkBinding extends ViewDataBinding {
  @NonNull
  public final Button btnInfo;

  @NonNull
  public final TextView tvTitle;

  /**
   * Null until a subclass's setTitle stores a value; getTitle returns whatever is stored.
   */
  @Bindable
  protected String mTitle;

  /**
   * _localFieldCount is the number of observable fields the subclass watches and goes unchanged to
   * ViewDataBinding.
   */
  protected ComponentInfoLinkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnInfo, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnInfo = btnInfo;
    this.tvTitle = tvTitle;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  @NonNull
  public static ComponentInfoLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil's default component is null unless the app has installed one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentInfoLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates component_info_link into root and returns the binding built for it, typed by the
    // generic argument.
    return ViewDataBinding.<ComponentInfoLinkBinding>inflateInternal(inflater, R.layout.component_info_link, root, attachToRoot, component);
  }

  @NonNull
  public static ComponentInfoLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentInfoLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the root view comes back detached.
    return ViewDataBinding.<ComponentInfoLinkBinding>inflateInternal(inflater, R.layout.component_info_link, null, false, component);
  }

  @NonNull
  public static ComponentInfoLinkBinding bind(@NonNull View view) {
    // Uses the default component, the same as the non-deprecated inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentInfoLinkBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view of this layout by passing this layout's ID to the inherited
    // bind, then casts the result to this type.
    return (ComponentInfoLinkBinding)bind(component, view, R.layout.component_info_link);
  }
}
