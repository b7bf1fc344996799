/*
 * Declares the data-binding contract for a usage marker entry with four views, tvTitle, tvUnit,
 * tvValue and vColor. It also declares four bindable variables: ignoreColorTint, unit, value and
 * dataset. Subclasses implement the setters and apply the variables to the views, while this class
 * keeps them in protected fields and returns them from getters. The static inflate and bind
 * methods go through ViewDataBinding with the default DataBindingComponent unless one is passed to
 * the deprecated overloads.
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

public abstract class ComponentHomeSolarPowePlantUsageMarkerEntryBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUnit;

  @NonNull
  public final TextView tvValue;

  @NonNull
  public final View vColor;

  /**
   * These fields are written by the subclass setters and read by the getters below; each starts
   * null, so a getter returns null until its setter has run.
   */
  @Bindable
  protected Boolean mIgnoreColorTint;

  @Bindable
  protected String mUnit;

  @Bindable
  protected String mValue;

  @Bindable
  protected UsageDatasetEnum mDataset;

  /**
   * _localFieldCount is the number of observable fields the subclass watches and is passed
   * unchanged to ViewDataBinding.
   */
  protected ComponentHomeSolarPowePlantUsageMarkerEntryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvTitle, TextView tvUnit, TextView tvValue, View vColor) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitle = tvTitle;
    this.tvUnit = tvUnit;
    this.tvValue = tvValue;
    this.vColor = vColor;
  }

  public abstract void setIgnoreColorTint(@Nullable Boolean ignoreColorTint);

  public abstract void setUnit(@Nullable String unit);

  public abstract void setValue(@Nullable String value);

  public abstract void setDataset(@Nullable UsageDatasetEnum dataset);

  @Nullable
  public String getValue() {
    return mValue;
  }

  @Nullable
  public String getUnit() {
    return mUnit;
  }

  @Nullable
  public Boolean getIgnoreColorTint() {
    return mIgnoreColorTint;
  }

  @Nullable
  public UsageDatasetEnum getDataset() {
    return mDataset;
  }

  @NonNull
  public static ComponentHomeSolarPowePlantUsageMarkerEntryBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil's default component is null unless the app has installed one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentHomeSolarPowePlantUsageMarkerEntryBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // inflateInternal inflates this layout ID into root and returns the binding built for it; the
    // type argument fixes the return type.
    return ViewDataBinding.<ComponentHomeSolarPowePlantUsageMarkerEntryBinding>inflateInternal(inflater, R.layout.component_home_solar_powe_plant_usage_marker_entry, root, attachToRoot, component);
  }

  @NonNull
  public static ComponentHomeSolarPowePlantUsageMarkerEntryBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentHomeSolarPowePlantUsageMarkerEntryBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Same as the overload above, but with no parent and no attachment.
    return ViewDataBinding.<ComponentHomeSolarPowePlantUsageMarkerEntryBinding>inflateInternal(inflater, R.layout.component_home_solar_powe_plant_usage_marker_entry, null, false, component);
  }

  @NonNull
  public static ComponentHomeSolarPowePlantUsageMarkerEntryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentHomeSolarPowePlantUsageMarkerEntryBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Delegates to the inherited bind with this layout's ID and casts the result to this type.
    return (ComponentHomeSolarPowePlantUsageMarkerEntryBinding)bind(component, view, R.layout.component_home_solar_powe_plant_usage_marker_entry);
  }
}
