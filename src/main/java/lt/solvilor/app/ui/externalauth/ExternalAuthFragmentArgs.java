/*
 * Carries the two navigation arguments of the external-auth screen: a required, non-null
 * ExternalAuthProvider under "provider" and a CallbackAction under "action" that falls back to
 * AUTH when absent. Instances are read from a Bundle or a SavedStateHandle, or assembled through
 * Builder, and can be written back to either form. Every path stores the values in one untyped
 * HashMap keyed by the argument names, and the getters cast them back out. Missing or null
 * required values are rejected with IllegalArgumentException as they come in. Equality and hashing
 * depend on both the values and whether each key is present.
 */
package lt.solvilor.app.ui.externalauth;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class ExternalAuthFragmentArgs implements NavArgs {
  /**
   * Holds the values keyed by "provider" and "action"; the raw type means each getter must cast,
   * so only the expected types may be put under these keys.
   */
  private final HashMap arguments = new HashMap();

  private ExternalAuthFragmentArgs() {
  }

  /**
   * Copies the entries rather than keeping the caller's map, so later edits through a Builder do
   * not change an args object already built.
   */
  private ExternalAuthFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ExternalAuthFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ExternalAuthFragmentArgs __result = new ExternalAuthFragmentArgs();
    // The class loader is set before any read so that custom Parcelable or Serializable values
    // stored in the bundle can be rebuilt from this app's classes.
    bundle.setClassLoader(ExternalAuthFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("provider")) {
      ExternalAuthProvider provider;
      // Any Java enum passes this check because every enum is Serializable; a type that is neither
      // Parcelable nor Serializable can never be read from a Bundle.
      if (Parcelable.class.isAssignableFrom(ExternalAuthProvider.class) || Serializable.class.isAssignableFrom(ExternalAuthProvider.class)) {
        provider = (ExternalAuthProvider) bundle.get("provider");
      } else {
        throw new UnsupportedOperationException(ExternalAuthProvider.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      if (provider == null) {
        throw new IllegalArgumentException("Argument \"provider\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("provider", provider);
    } else {
      // Provider has no default, so a bundle without this key cannot produce an instance at all.
      throw new IllegalArgumentException("Required argument \"provider\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("action")) {
      CallbackAction action;
      if (Parcelable.class.isAssignableFrom(CallbackAction.class) || Serializable.class.isAssignableFrom(CallbackAction.class)) {
        action = (CallbackAction) bundle.get("action");
      } else {
        throw new UnsupportedOperationException(CallbackAction.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // A key that is present but holds null is rejected too; only a missing key triggers the AUTH
      // default.
      if (action == null) {
        throw new IllegalArgumentException("Argument \"action\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("action", action);
    } else {
      // With no "action" key the result still always holds AUTH, so getAction on an object built
      // here never sees an empty slot.
      __result.arguments.put("action", lt.solvilor.app.ui.externalauth.CallbackAction.AUTH);
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ExternalAuthFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    ExternalAuthFragmentArgs __result = new ExternalAuthFragmentArgs();
    if (savedStateHandle.contains("provider")) {
      ExternalAuthProvider provider;
      // Unlike fromBundle there is no Parcelable or Serializable check here; the value is taken as
      // the SavedStateHandle holds it.
      provider = savedStateHandle.<ExternalAuthProvider>get("provider");
      if (provider == null) {
        throw new IllegalArgumentException("Argument \"provider\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("provider", provider);
    } else {
      throw new IllegalArgumentException("Required argument \"provider\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("action")) {
      CallbackAction action;
      action = savedStateHandle.<CallbackAction>get("action");
      if (action == null) {
        throw new IllegalArgumentException("Argument \"action\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("action", action);
    } else {
      // Same AUTH fallback as fromBundle, so both sources yield equal args for the same input.
      __result.arguments.put("action", lt.solvilor.app.ui.externalauth.CallbackAction.AUTH);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public ExternalAuthProvider getProvider() {
    return (ExternalAuthProvider) arguments.get("provider");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public CallbackAction getAction() {
    return (CallbackAction) arguments.get("action");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // The provider key is written only when present; a map without it produces a bundle that
    // fromBundle would reject.
    if (arguments.containsKey("provider")) {
      ExternalAuthProvider provider = (ExternalAuthProvider) arguments.get("provider");
      // A null value takes the Parcelable branch, since casting null always succeeds and
      // putParcelable accepts null.
      if (Parcelable.class.isAssignableFrom(ExternalAuthProvider.class) || provider == null) {
        __result.putParcelable("provider", (Parcelable) Parcelable.class.cast(provider));
      } else if (Serializable.class.isAssignableFrom(ExternalAuthProvider.class)) {
        __result.putSerializable("provider", (Serializable) Serializable.class.cast(provider));
      } else {
        throw new UnsupportedOperationException(ExternalAuthProvider.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("action")) {
      CallbackAction action = (CallbackAction) arguments.get("action");
      if (Parcelable.class.isAssignableFrom(CallbackAction.class) || action == null) {
        __result.putParcelable("action", (Parcelable) Parcelable.class.cast(action));
      } else if (Serializable.class.isAssignableFrom(CallbackAction.class)) {
        __result.putSerializable("action", (Serializable) Serializable.class.cast(action));
      } else {
        throw new UnsupportedOperationException(CallbackAction.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // An absent action is written as AUTH, so Builder(provider).build() without setAction still
      // produces a bundle that fromBundle reads back with action AUTH.
      __result.putSerializable("action", lt.solvilor.app.ui.externalauth.CallbackAction.AUTH);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("provider")) {
      ExternalAuthProvider provider = (ExternalAuthProvider) arguments.get("provider");
      if (Parcelable.class.isAssignableFrom(ExternalAuthProvider.class) || provider == null) {
        __result.set("provider", (Parcelable) Parcelable.class.cast(provider));
      } else if (Serializable.class.isAssignableFrom(ExternalAuthProvider.class)) {
        __result.set("provider", (Serializable) Serializable.class.cast(provider));
      } else {
        throw new UnsupportedOperationException(ExternalAuthProvider.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("action")) {
      CallbackAction action = (CallbackAction) arguments.get("action");
      if (Parcelable.class.isAssignableFrom(CallbackAction.class) || action == null) {
        __result.set("action", (Parcelable) Parcelable.class.cast(action));
      } else if (Serializable.class.isAssignableFrom(CallbackAction.class)) {
        __result.set("action", (Serializable) Serializable.class.cast(action));
      } else {
        throw new UnsupportedOperationException(CallbackAction.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // Mirrors the toBundle default so a SavedStateHandle round trip also always carries an
      // action.
      __result.set("action", lt.solvilor.app.ui.externalauth.CallbackAction.AUTH);
    }
    return __result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    // Uses getClass rather than instanceof, so an instance of a subclass never equals an instance
    // of this class.
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ExternalAuthFragmentArgs that = (ExternalAuthFragmentArgs) object;
    // Key presence is compared before the values, so an object lacking "provider" differs from one
    // holding it even where the getters would agree.
    if (arguments.containsKey("provider") != that.arguments.containsKey("provider")) {
      return false;
    }
    if (getProvider() != null ? !getProvider().equals(that.getProvider()) : that.getProvider() != null) {
      return false;
    }
    if (arguments.containsKey("action") != that.arguments.containsKey("action")) {
      return false;
    }
    if (getAction() != null ? !getAction().equals(that.getAction()) : that.getAction() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Combines the two hashes as 31*(31*1 + p) + a, so provider hash p = 2 and action hash a = 3
    // give 961 + 62 + 3 = 1026, and a null value adds 0.
    result = 31 * result + (getProvider() != null ? getProvider().hashCode() : 0);
    result = 31 * result + (getAction() != null ? getAction().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ExternalAuthFragmentArgs{"
        + "provider=" + getProvider()
        + ", action=" + getAction()
        + "}";
  }

  /**
   * Collects arguments in its own map and copies them into a new args object on build, so one
   * Builder can produce several independent instances.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(ExternalAuthFragmentArgs original) {
      // Starts from a copy of an existing instance's values, so changes here leave the original
      // untouched.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull ExternalAuthProvider provider) {
      // The explicit check rejects null at run time, because the NonNull annotation alone does not
      // stop a null argument.
      if (provider == null) {
        throw new IllegalArgumentException("Argument \"provider\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("provider", provider);
    }

    @NonNull
    public ExternalAuthFragmentArgs build() {
      // The constructor copies the map, so calling setProvider or setAction after build does not
      // alter the returned object.
      ExternalAuthFragmentArgs result = new ExternalAuthFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setProvider(@NonNull ExternalAuthProvider provider) {
      if (provider == null) {
        throw new IllegalArgumentException("Argument \"provider\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("provider", provider);
      return this;
    }

    @NonNull
    public Builder setAction(@NonNull CallbackAction action) {
      if (action == null) {
        throw new IllegalArgumentException("Argument \"action\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("action", action);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ExternalAuthProvider getProvider() {
      return (ExternalAuthProvider) arguments.get("provider");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public CallbackAction getAction() {
      return (CallbackAction) arguments.get("action");
    }
  }
}
