/*
 * Declares the binding for include_step_title, which carries no variables and no view fields. The
 * static inflate and bind overloads all resolve to ViewDataBinding.inflateInternal or bind with
 * this layout's id, and return the result cast to this type.
 */
package lt.solvilor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import lt.solvilor.app.R;

/**
 * Data binding base for R.layout.include_step_title.
 */
public abstract class IncludeStepTitleBinding extends ViewDataBinding {
  /**
   * Passed straight up to ViewDataBinding; the count says how many observable fields a subclass
   * watches.
   */
  protected IncludeStepTitleBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static IncludeStepTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the library's default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeStepTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false and a non-null root, the root only supplies the new view's layout
    // params.
    return ViewDataBinding.<IncludeStepTitleBinding>inflateInternal(inflater, R.layout.include_step_title, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeStepTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeStepTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated root gets no layout params from a container.
    return ViewDataBinding.<IncludeStepTitleBinding>inflateInternal(inflater, R.layout.include_step_title, null, false, component);
  }

  @NonNull
  public static IncludeStepTitleBinding bind(@NonNull View view) {
    // Binds an already inflated view, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeStepTitleBinding bind(@NonNull View view, @Nullable Object component) {
    return (IncludeStepTitleBinding)bind(component, view, R.layout.include_step_title);
  }
}
