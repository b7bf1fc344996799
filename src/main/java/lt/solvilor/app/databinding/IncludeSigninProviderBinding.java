/*
 * Declares the include_signin_provider binding. Its icon, title and desc variables live in
 * bindable fields that a subclass's setters write and the getters below read back. Every static
 * inflate and bind overload ends in ViewDataBinding.inflateInternal or bind with this layout's id.
 * The forms without a component supply DataBindingUtil's default one. The concrete instance
 * returned is the one the data binding library maps to that layout id.
 */
package lt.solvilor.app.databinding;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import lt.solvilor.app.R;

/**
 * Data binding base for R.layout.include_signin_provider: a clickable card with an icon, a title
 * and a description.
 */
public abstract class IncludeSigninProviderBinding extends ViewDataBinding {
  /**
   * Latest value given to setIcon, including null; it is read back by getIcon.
   */
  @Bindable
  protected Drawable mIcon;

  @Bindable
  protected String mTitle;

  @Bindable
  protected String mDesc;

  /**
   * _localFieldCount is the number of observable fields the subclass watches.
   */
  protected IncludeSigninProviderBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setIcon(@Nullable Drawable icon);

  @Nullable
  public Drawable getIcon() {
    return mIcon;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setDesc(@Nullable String desc);

  @Nullable
  public String getDesc() {
    return mDesc;
  }

  /**
   * Adds the view to root only when attachToRoot is true; root may be null when not attaching.
   */
  @NonNull
  public static IncludeSigninProviderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * component is handed on to the binding adapters, and null is accepted.
   */
  @NonNull
  @Deprecated
  public static IncludeSigninProviderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IncludeSigninProviderBinding>inflateInternal(inflater, R.layout.include_signin_provider, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the root view gets no layout params from a container.
   */
  @NonNull
  public static IncludeSigninProviderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeSigninProviderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<IncludeSigninProviderBinding>inflateInternal(inflater, R.layout.include_signin_provider, null, false, component);
  }

  @NonNull
  public static IncludeSigninProviderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeSigninProviderBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding that the library builds for this view under this layout's id.
    return (IncludeSigninProviderBinding)bind(component, view, R.layout.include_signin_provider);
  }
}
