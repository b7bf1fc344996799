/*
 * Declares the data-binding surface of a usage card: six bindable inputs (clickable flag, icon,
 * title, subtitle, unit, value) and three public views (icon, subtitle, value). The setters are
 * abstract and the getters only return the protected fields, so a concrete subclass must store the
 * values and push them to the views. The static inflate and bind overloads without a component
 * delegate to the deprecated forms, passing DataBindingUtil's default component. Those forms
 * resolve the layout component_usage_card through ViewDataBinding.
 */
package lt.solvilor.app.databinding;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import lt.solvilor.app.R;

public abstract class ComponentUsageCardBinding extends ViewDataBinding {
  // variables

  @Bindable
  protected Boolean mClickable;
  @Bindable
  protected Drawable mIcon;
  @Bindable
  protected String mSubtitle;
  @Bindable
  protected String mTitle;
  @Bindable
  protected String mUnit;
  @Bindable
  protected String mValue;

  // views

   @NonNull
    public final ImageView ivIcon;
 @NonNull
    public final TextView tvSubtitle;
 @NonNull
    public final TextView tvValue;

  /**
   * Only stores the three views that a subclass passes in; the local field count goes unchanged to
   * ViewDataBinding.
   */
  protected ComponentUsageCardBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView ivIcon, TextView tvSubtitle, TextView tvValue
        ){
        super(_bindingComponent, _root, _localFieldCount);
                this.ivIcon = ivIcon;
                this.tvSubtitle = tvSubtitle;
                this.tvValue = tvValue;
    }
    /**
     * Each abstract setter is the only write path for its field. The getters only read it, so a
     * new value reaches the screen only after the subclass rebinds.
     */
    public abstract void setClickable(@Nullable java.lang.Boolean clickable);
    @Nullable
    public java.lang.Boolean getClickable() {
        return mClickable;
    }
    public abstract void setIcon(@Nullable Drawable icon);
    @Nullable
    public Drawable getIcon() {
        return mIcon;
    }
    public abstract void setTitle(@Nullable java.lang.String title);
    public String getTitle() {
        return mTitle;
    }
    public abstract void setUnit(@Nullable java.lang.String unit);
    public String getUnit() {
        return mUnit;
    }
    public abstract void setValue(@Nullable java.lang.String value);
    public String getValue() {
        return mValue;
    }
    public abstract void setSubtitle(@Nullable java.lang.String subtitle);
    public String getSubtitle() {
        return mSubtitle;
    }

    @NonNull
  public static ComponentUsageCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  /**
   * This method received an Object in the bindingComponent parameter.
   * This Object is used as the DataBindingComponent for this inflate
   * operation. The Object can be null.
   */
  @NonNull
  @Deprecated
  public static ComponentUsageCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The object that inflateInternal returns for this layout is cast to this type, so a layout
    // mapped to another binding class would throw ClassCastException.
    return ((ComponentUsageCardBinding)ViewDataBinding.inflateInternal(inflater, R.layout.component_usage_card, root, attachToRoot, bindingComponent));
  }
  @NonNull
  public static ComponentUsageCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  /**
   * This method received an Object in the bindingComponent parameter.
   * This Object is used as the DataBindingComponent for this inflate
   * operation. The Object can be null.
   */
  @NonNull
  @Deprecated
  public static ComponentUsageCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // Behaves like the four-argument form with no parent: the root gets no parent layout
    // parameters and is not attached.
    return ((ComponentUsageCardBinding)ViewDataBinding.inflateInternal(inflater, R.layout.component_usage_card, null, false, bindingComponent));
  }

    @NonNull
  public static ComponentUsageCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static ComponentUsageCardBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
   // Binds an existing view tree of component_usage_card instead of inflating a new one.
   return (ComponentUsageCardBinding)bind(bindingComponent, view, R.layout.component_usage_card);
  }
}
