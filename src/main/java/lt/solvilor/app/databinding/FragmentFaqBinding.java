/*
 * Declares the views of fragment_faq that data binding exposes and the static entry points that
 * produce a binding for that layout. Every inflate overload routes to
 * ViewDataBinding.inflateInternal with R.layout.fragment_faq, and both bind overloads route to
 * ViewDataBinding.bind. Calls without a component pass DataBindingUtil.getDefaultComponent(). A
 * concrete subclass fills the fields through the protected constructor.
 */
package lt.solvilor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import lt.solvilor.app.R;

/**
 * Data binding base for R.layout.fragment_faq: the question list, the more button and the progress
 * overlay.
 */
public abstract class FragmentFaqBinding extends ViewDataBinding {
  @NonNull
  public final Button btnMore;

  @NonNull
  public final IncludeProgressBinding progressWrap;

  @NonNull
  public final RecyclerView rv;

  protected FragmentFaqBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnMore, IncludeProgressBinding progressWrap, RecyclerView rv) {
    // _localFieldCount is handed to ViewDataBinding and sets how many observable fields the
    // subclass can watch.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnMore = btnMore;
    this.progressWrap = progressWrap;
    this.rv = rv;
  }

  @NonNull
  public static FragmentFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFaqBinding>inflateInternal(inflater, R.layout.fragment_faq, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFaqBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with a null root and no attach, so the tree comes back
    // unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentFaqBinding>inflateInternal(inflater, R.layout.fragment_faq, null, false, component);
  }

  @NonNull
  public static FragmentFaqBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFaqBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id passed on tells the binding lookup which layout view came from, so view must
    // be the root of a fragment_faq tree.
    return (FragmentFaqBinding)bind(component, view, R.layout.fragment_faq);
  }
}
