/*
 * Declares the data-binding surface for one entry of a usage marker: four bindable inputs and four
 * views. The inputs are a UsageDatasetEnum, an ignoreColorTint flag, and unit and value strings.
 * The views are three TextViews plus a plain View named vColor. The setters are abstract and the
 * getters read the protected fields, so updating the views is left to a concrete subclass. The
 * overloads without a component use DataBindingUtil's default component and resolve the layout
 * component_usage_marker_entry.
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
import lt.solvilor.app.ui.usage.data.UsageDatasetEnum;

public abstract class ComponentUsageMarkerEntryBinding extends ViewDataBinding {
  // variables

  @Bindable
  protected UsageDatasetEnum mDataset;
  /**
   * All four fields start null, so getIgnoreColorTint may return null and callers that unbox it
   * must check first.
   */
  @Bindable
  protected Boolean mIgnoreColorTint;
  @Bindable
  protected String mUnit;
  @Bindable
  protected String mValue;

  // views

   @NonNull
    public final TextView tvTitle;
 @NonNull
    public final TextView tvUnit;
 @NonNull
    public final TextView tvValue;
 @NonNull
    public final View vColor;

  /**
   * Stores only the four views; the local field count goes unchanged to ViewDataBinding.
   */
  protected ComponentUsageMarkerEntryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView tvTitle, TextView tvUnit, TextView tvValue, View vColor
        ){
        super(_bindingComponent, _root, _localFieldCount);
                this.tvTitle = tvTitle;
                this.tvUnit = tvUnit;
                this.tvValue = tvValue;
                this.vColor = vColor;
    }
    /**
     * The setters are abstract, so the subclass decides how a value or dataset reaches tvValue,
     * tvUnit, tvTitle or vColor.
     */
    public abstract void setValue(@Nullable java.lang.String value);
    public String getValue() {
        return mValue;
    }
    public abstract void setUnit(@Nullable java.lang.String unit);
    public String getUnit() {
        return mUnit;
    }
    public abstract void setIgnoreColorTint(@Nullable java.lang.Boolean ignoreColorTint);
    @Nullable
    public java.lang.Boolean getIgnoreColorTint() {
        return mIgnoreColorTint;
    }
    public abstract void setDataset(@Nullable UsageDatasetEnum dataset);
    @Nullable
    public UsageDatasetEnum getDataset() {
        return mDataset;
    }

    @NonNull
  public static ComponentUsageMarkerEntryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, so binding adapters come from whatever
    // component was set there.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  /**
   * This method received an Object in the bindingComponent parameter.
   * This Object is used as the DataBindingComponent for this inflate
   * operation. The Object can be null.
   */
  @NonNull
  @Deprecated
  public static ComponentUsageMarkerEntryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The cast relies on this layout being mapped to a subclass of this type; any other mapping
    // throws ClassCastException.
    return ((ComponentUsageMarkerEntryBinding)ViewDataBinding.inflateInternal(inflater, R.layout.component_usage_marker_entry, root, attachToRoot, bindingComponent));
  }
  @NonNull
  public static ComponentUsageMarkerEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  /**
   * This method received an Object in the bindingComponent parameter.
   * This Object is used as the DataBindingComponent for this inflate
   * operation. The Object can be null.
   */
  @NonNull
  @Deprecated
  public static ComponentUsageMarkerEntryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // Inflates with no parent and no attachment, so the caller must add the returned root to a
    // view hierarchy.
    return ((ComponentUsageMarkerEntryBinding)ViewDataBinding.inflateInternal(inflater, R.layout.component_usage_marker_entry, null, false, bindingComponent));
  }

    @NonNull
  public static ComponentUsageMarkerEntryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static ComponentUsageMarkerEntryBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
   // Wraps a view that already has this layout instead of inflating a new one.
   return (ComponentUsageMarkerEntryBinding)bind(bindingComponent, view, R.layout.component_usage_marker_entry);
  }
}
