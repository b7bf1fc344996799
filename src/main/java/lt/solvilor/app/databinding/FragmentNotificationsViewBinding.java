/*
 * Declares the typed views of the notification-view layout, along with the static entry points
 * that inflate or bind that layout through the data binding library. Each inflate or bind overload
 * without a component passes DataBindingUtil's default component to its deprecated twin. That twin
 * names R.layout.fragment_notifications_view so the library builds the matching binding.
 * FragmentNotificationsViewBindingImpl maps the views and passes them to the constructor.
 */
package lt.solvilor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import lt.solvilor.app.R;

public abstract class FragmentNotificationsViewBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout actionsWrap;

  @NonNull
  public final LinearLayout formWrap;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only stores the four views it receives. _localFieldCount is the number of observable fields
   * the base class tracks, and the subclass passes zero.
   */
  protected FragmentNotificationsViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout actionsWrap, LinearLayout formWrap, TextView tvDesc,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionsWrap = actionsWrap;
    this.formWrap = formWrap;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static FragmentNotificationsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNotificationsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentNotificationsViewBinding>inflateInternal(inflater, R.layout.fragment_notifications_view, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNotificationsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNotificationsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the view is inflated detached and gets no layout parameters from a
    // container.
    return ViewDataBinding.<FragmentNotificationsViewBinding>inflateInternal(inflater, R.layout.fragment_notifications_view, null, false, component);
  }

  public static FragmentNotificationsViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNotificationsViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the base class result to this type. The layout id tells the library which binding to
    // create for view.
    return (FragmentNotificationsViewBinding)bind(component, view, R.layout.fragment_notifications_view);
  }
}
