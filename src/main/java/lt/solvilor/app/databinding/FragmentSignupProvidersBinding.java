/*
 * Declares the typed handle for the sign-in provider chooser layout as an abstract data-binding
 * class. It exposes the form container, the progress include and three nested provider bindings,
 * while a concrete subclass supplies the binding logic. Every inflate and bind overload ends in
 * ViewDataBinding's internal inflation or binding for the fragment_signup_providers layout. When
 * no binding component is passed, the default one from DataBindingUtil is used.
 */
package lt.solvilor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import lt.solvilor.app.R;

public abstract class FragmentSignupProvidersBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout formWrap;

  @NonNull
  public final IncludeSigninProviderBinding identityProv;

  @NonNull
  public final IncludeSigninProviderBinding internalProv;

  @NonNull
  public final IncludeProgressBinding progressWrap;

  @NonNull
  public final IncludeSigninProviderBinding selfserviceProv;

  /**
   * Forwards the component, the root and the count of observed local fields to ViewDataBinding,
   * then stores the child references the subclass has resolved.
   */
  protected FragmentSignupProvidersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout formWrap, IncludeSigninProviderBinding identityProv,
      IncludeSigninProviderBinding internalProv, IncludeProgressBinding progressWrap,
      IncludeSigninProviderBinding selfserviceProv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.formWrap = formWrap;
    this.identityProv = identityProv;
    this.internalProv = internalProv;
    this.progressWrap = progressWrap;
    this.selfserviceProv = selfserviceProv;
  }

  @NonNull
  public static FragmentSignupProvidersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Only adds the default component, then delegates to the overload that does the work.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSignupProvidersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_signup_providers and returns the binding for it. With
    // attachToRoot true, the view is added to root.
    return ViewDataBinding.<FragmentSignupProvidersBinding>inflateInternal(inflater, R.layout.fragment_signup_providers, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSignupProvidersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSignupProvidersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as above with no parent, so the inflated root stays detached.
    return ViewDataBinding.<FragmentSignupProvidersBinding>inflateInternal(inflater, R.layout.fragment_signup_providers, null, false, component);
  }

  public static FragmentSignupProvidersBinding bind(@NonNull View view) {
    // Uses the default component, as the inflate overloads do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSignupProvidersBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the library pick the binding class for this view; the cast narrows its
    // general return type to this type.
    return (FragmentSignupProvidersBinding)bind(component, view, R.layout.fragment_signup_providers);
  }
}
