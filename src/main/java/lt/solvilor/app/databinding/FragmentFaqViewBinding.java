/*
 * Declares the two text views of fragment_faq_view and the static factories that turn an inflater
 * or an existing view into a binding for that layout. Both inflate paths call
 * ViewDataBinding.inflateInternal with the layout id, and bind calls ViewDataBinding.bind. Calls
 * without a component use DataBindingUtil.getDefaultComponent(). A concrete subclass supplies the
 * views through the protected constructor.
 */
package lt.solvilor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import lt.solvilor.app.R;

/**
 * Data binding base for R.layout.fragment_faq_view: the question title and its answer.
 */
public abstract class FragmentFaqViewBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  protected FragmentFaqViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvDesc, TextView tvTitle) {
    // The views are assigned after super returns, so ViewDataBinding's constructor never sees
    // them.
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static FragmentFaqViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root only supplies layout params unless attachToRoot is true, in which case the inflated
    // tree is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFaqViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFaqViewBinding>inflateInternal(inflater, R.layout.fragment_faq_view, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFaqViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFaqViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentFaqViewBinding>inflateInternal(inflater, R.layout.fragment_faq_view, null, false, component);
  }

  @NonNull
  public static FragmentFaqViewBinding bind(@NonNull View view) {
    // view must be the root of a fragment_faq_view tree, because the layout id passed on tells the
    // lookup which binding to build.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFaqViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentFaqViewBinding)bind(component, view, R.layout.fragment_faq_view);
  }
}
