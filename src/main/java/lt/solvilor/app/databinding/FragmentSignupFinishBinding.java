package lt.solvilor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import lt.solvilor.app.R;

/**
 * Fields for the eleven views of fragment_signup_finish, filled once at construction. incSolvilor
 * and progressWrap hold the bindings of included layouts rather than views.
 */
public abstract class FragmentSignupFinishBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSignUp;

  @NonNull
  public final CheckBox cbxAds;

  @NonNull
  public final CheckBox cbxMarketing;

  @NonNull
  public final CheckBox cbxPolicy;

  @NonNull
  public final LinearLayout formWrap;

  @NonNull
  public final ImageView imgProfileDecoBg;

  @NonNull
  public final IncludeProfileIdsBinding incSolvilor;

  @NonNull
  public final LinearLayout profileWrap;

  @NonNull
  public final IncludeProgressBinding progressWrap;

  @NonNull
  public final RecyclerView rvObjects;

  @NonNull
  public final TextView tvFullName;

  /**
   * _localFieldCount is the number of observed fields the subclass tracks. It is 1 here, for
   * incSolvilor.
   */
  protected FragmentSignupFinishBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnSignUp, CheckBox cbxAds, CheckBox cbxMarketing,
      CheckBox cbxPolicy, LinearLayout formWrap, ImageView imgProfileDecoBg,
      IncludeProfileIdsBinding incSolvilor, LinearLayout profileWrap,
      IncludeProgressBinding progressWrap, RecyclerView rvObjects, TextView tvFullName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSignUp = btnSignUp;
    this.cbxAds = cbxAds;
    this.cbxMarketing = cbxMarketing;
    this.cbxPolicy = cbxPolicy;
    this.formWrap = formWrap;
    this.imgProfileDecoBg = imgProfileDecoBg;
    this.incSolvilor = incSolvilor;
    this.profileWrap = profileWrap;
    this.progressWrap = progressWrap;
    this.rvObjects = rvObjects;
    this.tvFullName = tvFullName;
  }

  @NonNull
  public static FragmentSignupFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(LayoutInflater, int, ViewGroup, boolean, DataBindingComponent)
   */
  @NonNull
  @Deprecated
  public static FragmentSignupFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_signup_finish and casts the result. The same layout id must be used by
    // bind below.
    return ViewDataBinding.<FragmentSignupFinishBinding>inflateInternal(inflater, R.layout.fragment_signup_finish, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSignupFinishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(LayoutInflater, int, ViewGroup, boolean, DataBindingComponent)
   */
  @NonNull
  @Deprecated
  public static FragmentSignupFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the root view's layout_ params from the XML are not applied, and the
    // view is not attached.
    return ViewDataBinding.<FragmentSignupFinishBinding>inflateInternal(inflater, R.layout.fragment_signup_finish, null, false, component);
  }

  @NonNull
  public static FragmentSignupFinishBinding bind(@NonNull View view) {
    // The view must be the root of fragment_signup_finish.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(View, DataBindingComponent)
   */
  @NonNull
  @Deprecated
  public static FragmentSignupFinishBinding bind(@NonNull View view, @Nullable Object component) {
    // An existing binding already stored on the view is reused rather than created again.
    return (FragmentSignupFinishBinding)bind(component, view, R.layout.fragment_signup_finish);
  }
}
