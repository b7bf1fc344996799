/*
 * Declares the bindable icon, title and value of include_profile_ids, the one view that callers
 * reach directly, tvId, and the static factories for that layout. The getters read the protected
 * fields. The abstract setters leave storing a value and scheduling a rebind to a subclass.
 * inflate and bind end in ViewDataBinding.inflateInternal and ViewDataBinding.bind, using the
 * default component when none is given.
 */
package lt.solvilor.app.databinding;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import lt.solvilor.app.R;

/**
 * Data binding base for R.layout.include_profile_ids: an icon, a title and the id value.
 */
public abstract class IncludeProfileIdsBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvId;

  /**
   * mIcon, mTitle and mValue are written by the subclass setters, so a getter returns the last
   * value set, or null before any set.
   */
  @Bindable
  protected Drawable mIcon;

  @Bindable
  protected String mTitle;

  @Bindable
  protected String mValue;

  protected IncludeProfileIdsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvId) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvId = tvId;
  }

  /**
   * Left abstract so the subclass can set the matching dirty bit and request a rebind when it
   * stores the drawable.
   */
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

  public abstract void setValue(@Nullable String value);

  @Nullable
  public String getValue() {
    return mValue;
  }

  @NonNull
  public static IncludeProfileIdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeProfileIdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IncludeProfileIdsBinding>inflateInternal(inflater, R.layout.include_profile_ids, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeProfileIdsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeProfileIdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<IncludeProfileIdsBinding>inflateInternal(inflater, R.layout.include_profile_ids, null, false, component);
  }

  @NonNull
  public static IncludeProfileIdsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeProfileIdsBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an include_profile_ids tree, because the layout id passed on picks
    // the binding to create.
    return (IncludeProfileIdsBinding)bind(component, view, R.layout.include_profile_ids);
  }
}
