/*
 * Gives typed access to the icon, title and info button of the view_card_title_v1 layout, either
 * by inflating that layout or by binding a view already inflated from it. Every inflate and bind
 * overload ends in a ViewDataBinding call given R.layout.view_card_title_v1. The overloads without
 * a component argument pass DataBindingUtil.getDefaultComponent() to the matching overload that
 * takes one. The constructor only stores the views it is handed, so each field is set once per
 * binding.
 */
package lt.solvilor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import lt.solvilor.app.R;

/**
 * Data binding base for R.layout.view_card_title_v1: an icon, a title and an info button.
 */
public abstract class ViewCardTitleV1Binding extends ViewDataBinding {
  @NonNull
  public final Button btnInfo;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvTitle;

  protected ViewCardTitleV1Binding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnInfo, ImageView ivIcon, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnInfo = btnInfo;
    this.ivIcon = ivIcon;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ViewCardTitleV1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout params and the caller adds the view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewCardTitleV1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewCardTitleV1Binding>inflateInternal(inflater, R.layout.view_card_title_v1, root, attachToRoot, component);
  }

  @NonNull
  public static ViewCardTitleV1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewCardTitleV1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the returned root has no layout params from a container and is not
    // attached anywhere.
    return ViewDataBinding.<ViewCardTitleV1Binding>inflateInternal(inflater, R.layout.view_card_title_v1, null, false, component);
  }

  @NonNull
  public static ViewCardTitleV1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewCardTitleV1Binding bind(@NonNull View view, @Nullable Object component) {
    // view is expected to be the root of a view_card_title_v1 layout, since the binding made for
    // that layout id is cast to this type.
    return (ViewCardTitleV1Binding)bind(component, view, R.layout.view_card_title_v1);
  }
}
