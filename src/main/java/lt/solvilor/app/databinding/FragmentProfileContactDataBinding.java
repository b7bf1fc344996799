/*
 * Declares typed fields for the five views of fragment_profile_contact_data, plus static factories
 * that create or attach the binding. progressWrap holds the binding of an included layout rather
 * than a view. Each inflate or bind overload without a component fills in DataBindingUtil's
 * default component and forwards to a deprecated overload, which passes the layout id to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind. FragmentProfileContactDataBindingImpl
 * supplies the views through the constructor, and the fields never change after that.
 */
package lt.solvilor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import lt.solvilor.app.R;
import lt.solvilor.app.widget.PhoneEditText;

public abstract class FragmentProfileContactDataBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSaveContacts;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final PhoneEditText etPhone;

  @NonNull
  public final LinearLayout formWrap;

  @NonNull
  public final IncludeProgressBinding progressWrap;

  /**
   * _localFieldCount is the number of observed fields; the implementation passes 0 because nothing
   * here is observed.
   */
  protected FragmentProfileContactDataBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnSaveContacts, EditText etEmail, PhoneEditText etPhone,
      LinearLayout formWrap, IncludeProgressBinding progressWrap) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSaveContacts = btnSaveContacts;
    this.etEmail = etEmail;
    this.etPhone = etPhone;
    this.formWrap = formWrap;
    this.progressWrap = progressWrap;
  }

  @NonNull
  public static FragmentProfileContactDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(LayoutInflater, int, ViewGroup, boolean, DataBindingComponent)
   */
  @NonNull
  @Deprecated
  public static FragmentProfileContactDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentProfileContactDataBinding>inflateInternal(inflater, R.layout.fragment_profile_contact_data, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentProfileContactDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(LayoutInflater, int, ViewGroup, boolean, DataBindingComponent)
   */
  @NonNull
  @Deprecated
  public static FragmentProfileContactDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and without attaching, so the caller must add the root view
    // itself.
    return ViewDataBinding.<FragmentProfileContactDataBinding>inflateInternal(inflater, R.layout.fragment_profile_contact_data, null, false, component);
  }

  @NonNull
  public static FragmentProfileContactDataBinding bind(@NonNull View view) {
    // Uses the default component, so views bound this way share whatever component was set on
    // DataBindingUtil.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(View, DataBindingComponent)
   */
  @NonNull
  @Deprecated
  public static FragmentProfileContactDataBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the library's result for this layout id to the typed binding.
    return (FragmentProfileContactDataBinding)bind(component, view, R.layout.fragment_profile_contact_data);
  }
}
