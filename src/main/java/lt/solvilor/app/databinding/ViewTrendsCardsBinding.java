/*
 * Declares typed references to the views of the view_trends_cards data-binding layout and the
 * static factories that produce them. Every inflate and bind overload ends in the ViewDataBinding
 * library, passing either an explicit binding component or DataBindingUtil's default one. The
 * library builds the concrete subclass, which calls the protected constructor with the Compose
 * title host and the two trend views already resolved.
 */
package lt.solvilor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import lt.solvilor.app.R;
import lt.solvilor.app.ui.usage.ui.SimilarTrends;
import lt.solvilor.app.ui.usage.ui.UsageTrends;

public abstract class ViewTrendsCardsBinding extends ViewDataBinding {
  @NonNull
  public final ComposeView composeTitle;

  @NonNull
  public final SimilarTrends similarTrends;

  @NonNull
  public final UsageTrends usageTrends;

  /**
   * _localFieldCount is the number of observed fields the subclass tracks; the concrete class
   * passes 0, as nothing here is observed.
   */
  protected ViewTrendsCardsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ComposeView composeTitle, SimilarTrends similarTrends, UsageTrends usageTrends) {
    super(_bindingComponent, _root, _localFieldCount);
    this.composeTitle = composeTitle;
    this.similarTrends = similarTrends;
    this.usageTrends = usageTrends;
  }

  @NonNull
  public static ViewTrendsCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot are forwarded unchanged, so attaching to the parent is left to the
    // library's inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewTrendsCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewTrendsCardsBinding>inflateInternal(inflater, R.layout.view_trends_cards, root, attachToRoot, component);
  }

  @NonNull
  public static ViewTrendsCardsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view is inflated detached and gets no layout params from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewTrendsCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewTrendsCardsBinding>inflateInternal(inflater, R.layout.view_trends_cards, null, false, component);
  }

  public static ViewTrendsCardsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewTrendsCardsBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts whatever binding the library returns for this layout id, so the view must come from
    // view_trends_cards or the cast fails.
    return (ViewTrendsCardsBinding)bind(component, view, R.layout.view_trends_cards);
  }
}
