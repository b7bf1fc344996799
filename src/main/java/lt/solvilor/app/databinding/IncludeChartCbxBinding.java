/*
 * Declares the data-binding contract for the chart checkbox layout: public references to the info
 * button and checkbox, plus two bindable values, a title and a colour. The setters are abstract
 * and left to the concrete subclass, which stores the value and schedules the views to refresh,
 * while the getters here read back the stored fields. The static inflate and bind methods all end
 * in the library's inflateInternal or bind with this layout's id, the shorter overloads supplying
 * the default binding component.
 */
package lt.solvilor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import lt.solvilor.app.R;

public abstract class IncludeChartCbxBinding extends ViewDataBinding {
  @NonNull
  public final Button btnInfo;

  @NonNull
  public final CheckBox cbx;

  /**
   * Holds whatever was last passed to setTitle; it can differ from what the checkbox shows until
   * the pending rebind runs.
   */
  @Bindable
  protected String mTitle;

  /**
   * Nullable boxed colour, so "not set" is distinct from any colour value.
   */
  @Bindable
  protected Integer mColor;

  protected IncludeChartCbxBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnInfo, CheckBox cbx) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnInfo = btnInfo;
    this.cbx = cbx;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setColor(@Nullable Integer color);

  @Nullable
  public Integer getColor() {
    return mColor;
  }

  @NonNull
  public static IncludeChartCbxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component registered with DataBindingUtil, which may be null when none is
    // set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeChartCbxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates include_chart_cbx and returns the binding created for it, attaching
    // to root only when attachToRoot is true.
    return ViewDataBinding.<IncludeChartCbxBinding>inflateInternal(inflater, R.layout.include_chart_cbx, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeChartCbxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeChartCbxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<IncludeChartCbxBinding>inflateInternal(inflater, R.layout.include_chart_cbx, null, false, component);
  }

  public static IncludeChartCbxBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeChartCbxBinding bind(@NonNull View view, @Nullable Object component) {
    // DataBindingUtil.bind returns the binding already attached to view or creates one; the cast
    // assumes view is the root of include_chart_cbx.
    return (IncludeChartCbxBinding)bind(component, view, R.layout.include_chart_cbx);
  }
}
