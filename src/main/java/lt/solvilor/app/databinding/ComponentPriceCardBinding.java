/*
 * Declares the data binding contract for the price card layout: three text views and five bindable
 * values, namely clickable, title, unit, value and subtitle. The setters are abstract, so a
 * concrete subclass decides how each value reaches the views, while the getters simply read the
 * protected fields. Instances come from ViewDataBinding's inflateInternal or bind with the price
 * card layout id, which pick the implementation registered for that layout. The overloads without
 * a component argument pass the default component from DataBindingUtil.
 */
package lt.solvilor.app.databinding;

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
 * Data binding base for R.layout.component_price_card: subtitle, title and value texts and five
 * bindable values.
 */
public abstract class ComponentPriceCardBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvValue;

  /**
   * A boxed Boolean, so it can be null before anything is set, as can the four string values.
   */
  @Bindable
  protected Boolean mClickable;

  @Bindable
  protected String mTitle;

  @Bindable
  protected String mUnit;

  @Bindable
  protected String mValue;

  @Bindable
  protected String mSubtitle;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks, and it is passed
   * unchanged to ViewDataBinding.
   */
  protected ComponentPriceCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvSubtitle, TextView tvTitle, TextView tvValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.tvValue = tvValue;
  }

  public abstract void setClickable(@Nullable Boolean clickable);

  @Nullable
  public Boolean getClickable() {
    return mClickable;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setUnit(@Nullable String unit);

  @Nullable
  public String getUnit() {
    return mUnit;
  }

  public abstract void setValue(@Nullable String value);

  @Nullable
  public String getValue() {
    return mValue;
  }

  public abstract void setSubtitle(@Nullable String subtitle);

  @Nullable
  public String getSubtitle() {
    return mSubtitle;
  }

  @NonNull
  public static ComponentPriceCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Unlike the view binding classes, the parent and the attach flag go straight to
    // inflateInternal rather than being handled by an explicit addView.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentPriceCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The deprecated overload still takes the component, typed as Object, and is the one the
    // non-deprecated overload delegates to.
    return ViewDataBinding.<ComponentPriceCardBinding>inflateInternal(inflater, R.layout.component_price_card, root, attachToRoot, component);
  }

  @NonNull
  public static ComponentPriceCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentPriceCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ComponentPriceCardBinding>inflateInternal(inflater, R.layout.component_price_card, null, false, component);
  }

  @NonNull
  public static ComponentPriceCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentPriceCardBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the base-class result to this type, using the price card layout id to select the
    // binding.
    return (ComponentPriceCardBinding)bind(component, view, R.layout.component_price_card);
  }
}
