/*
 * Declares the view fields of the notifications screen and the static factories that produce them
 * through the data binding runtime for R.layout.fragment_notifications. The layout holds a
 * TabLayout with a TabItem, a RecyclerView list, a text view for an empty list, a Compose host, a
 * form container, and an included progress layout exposed as its own nested binding. Each
 * non-deprecated inflate and bind overload forwards to a deprecated one that takes the component,
 * which ends in inflateInternal or the base bind keyed by the layout id.
 */
package lt.solvilor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;

import lt.solvilor.app.R;

public abstract class FragmentNotificationsBinding extends ViewDataBinding {
  @NonNull
  public final ComposeView compose;

  @NonNull
  public final TextView emptyListWrap;

  @NonNull
  public final LinearLayout formWrap;

  /**
   * A nested binding for the included progress layout, not a View; its views are reached through
   * its own fields.
   */
  @NonNull
  public final IncludeProgressBinding progressWrap;

  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TabItem tabItem1;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * _localFieldCount is the number of observable local fields the concrete subclass tracks. The
   * constructor is protected, so only subclasses can create instances.
   */
  protected FragmentNotificationsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ComposeView compose, TextView emptyListWrap, LinearLayout formWrap,
      IncludeProgressBinding progressWrap, RelativeLayout root, RecyclerView rv, TabItem tabItem1,
      TabLayout tabLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.compose = compose;
    this.emptyListWrap = emptyListWrap;
    this.formWrap = formWrap;
    this.progressWrap = progressWrap;
    this.root = root;
    this.rv = rv;
    this.tabItem1 = tabItem1;
    this.tabLayout = tabLayout;
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_notifications, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attach, the returned root is detached and has no parent layout
    // params.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_notifications, null, false, component);
  }

  @NonNull
  public static FragmentNotificationsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentNotificationsBinding bind(@NonNull View view, @Nullable Object component) {
    // The runtime chooses the binding by the layout id passed here, so the cast relies on the view
    // having been inflated from this same layout.
    return (FragmentNotificationsBinding)bind(component, view, R.layout.fragment_notifications);
  }
}
