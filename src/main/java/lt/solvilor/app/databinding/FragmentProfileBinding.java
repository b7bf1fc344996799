/*
 * Declares the views of fragment_profile that callers reach through data binding, plus the static
 * factories that create or attach a binding for that layout. A concrete subclass passes the views
 * into the protected constructor, which stores them in public final fields. The inflate overloads
 * end in ViewDataBinding.inflateInternal and the bind overloads in ViewDataBinding.bind, falling
 * back to DataBindingUtil.getDefaultComponent() when no component is given. The two included id
 * rows and the progress overlay arrive as their own binding objects rather than as plain views.
 */
package lt.solvilor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import lt.solvilor.app.R;

/**
 * Data binding base for R.layout.fragment_profile: the profile header, objects, contacts form and
 * account buttons.
 */
public abstract class FragmentProfileBinding extends ViewDataBinding {
  @NonNull
  public final Button btnAddObject;

  @NonNull
  public final Button btnAgreementsAndSettings;

  @NonNull
  public final Button btnContact;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final Button btnLink;

  @NonNull
  public final Button btnLogout;

  @NonNull
  public final Button btnPassword;

  @NonNull
  public final Button btnReset;

  @NonNull
  public final Button btnSaveContacts;

  /**
   * The three contacts containers differ in type: contactsToggleWrap is a ConstraintLayout, while
   * contactsFormWrap and contactsWrap are LinearLayouts. A layout change to any of these types
   * must be mirrored here and in the code that constructs this class.
   */
  @NonNull
  public final LinearLayout contactsFormWrap;

  @NonNull
  public final ConstraintLayout contactsToggleWrap;

  @NonNull
  public final LinearLayout contactsWrap;

  /**
   * etEmail and etPhone are EditText views, so their current text is read from the views
   * themselves; this class keeps no copy of it.
   */
  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final LinearLayout formWrap;

  @NonNull
  public final ImageView imgProfileDecoBg;

  @NonNull
  public final ImageView imgcontactsToggleIcon;

  /**
   * incEso and incSolvilor share the IncludeProfileIdsBinding type, so each carries its own icon,
   * title and value and is set on its own through its setters.
   */
  @NonNull
  public final IncludeProfileIdsBinding incEso;

  @NonNull
  public final IncludeProfileIdsBinding incSolvilor;

  @NonNull
  public final LinearLayout profileWrap;

  @NonNull
  public final IncludeProgressBinding progressWrap;

  /**
   * Only the RecyclerView is held here; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvObjects;

  @NonNull
  public final TextView tvFullName;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final TextView tvcontactsToggleTitle;

  /**
   * All arguments are positional and several share a type, such as the nine Buttons. A caller that
   * passes them out of order still compiles but wires the wrong view to a field.
   */
  protected FragmentProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnAddObject, Button btnAgreementsAndSettings, Button btnContact, Button btnDelete,
      Button btnLink, Button btnLogout, Button btnPassword, Button btnReset, Button btnSaveContacts,
      LinearLayout contactsFormWrap, ConstraintLayout contactsToggleWrap, LinearLayout contactsWrap,
      EditText etEmail, EditText etPhone, LinearLayout formWrap, ImageView imgProfileDecoBg,
      ImageView imgcontactsToggleIcon, IncludeProfileIdsBinding incEso,
      IncludeProfileIdsBinding incSolvilor, LinearLayout profileWrap,
      IncludeProgressBinding progressWrap, RecyclerView rvObjects, TextView tvFullName,
      TextView tvVersion, TextView tvcontactsToggleTitle) {
    // _localFieldCount goes to ViewDataBinding and sizes the set of observable fields the subclass
    // may watch.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddObject = btnAddObject;
    this.btnAgreementsAndSettings = btnAgreementsAndSettings;
    this.btnContact = btnContact;
    this.btnDelete = btnDelete;
    this.btnLink = btnLink;
    this.btnLogout = btnLogout;
    this.btnPassword = btnPassword;
    this.btnReset = btnReset;
    this.btnSaveContacts = btnSaveContacts;
    this.contactsFormWrap = contactsFormWrap;
    this.contactsToggleWrap = contactsToggleWrap;
    this.contactsWrap = contactsWrap;
    this.etEmail = etEmail;
    this.etPhone = etPhone;
    this.formWrap = formWrap;
    this.imgProfileDecoBg = imgProfileDecoBg;
    this.imgcontactsToggleIcon = imgcontactsToggleIcon;
    this.incEso = incEso;
    this.incSolvilor = incSolvilor;
    this.profileWrap = profileWrap;
    this.progressWrap = progressWrap;
    this.rvObjects = rvObjects;
    this.tvFullName = tvFullName;
    this.tvVersion = tvVersion;
    this.tvcontactsToggleTitle = tvcontactsToggleTitle;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentProfileBinding>inflateInternal(inflater, R.layout.fragment_profile, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentProfileBinding>inflateInternal(inflater, R.layout.fragment_profile, null, false, component);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id passed on tells the lookup which binding to create, so view must be the root
    // of a fragment_profile tree.
    return (FragmentProfileBinding)bind(component, view, R.layout.fragment_profile);
  }
}
