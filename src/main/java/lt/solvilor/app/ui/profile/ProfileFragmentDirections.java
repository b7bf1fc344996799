/*
 * Builds the NavDirections objects used to leave the profile screen for the agreements,
 * add-remote-object and external-auth destinations. Static factory methods on the outer class
 * return either a plain action-only direction or one of two nested classes that keep their
 * arguments in a HashMap. Each nested class turns that map into a Bundle in getArguments, filling
 * defaults where a key was never set, and bases equals, hashCode and toString on the stored
 * arguments and the action id.
 */
package lt.solvilor.app.ui.profile;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import lt.solvilor.app.R;
import lt.solvilor.app.ui.general.CallbackAction;
import lt.solvilor.app.ui.general.ExternalAuthProvider;

public class ProfileFragmentDirections {
  private ProfileFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionNavProfileToNavAgreements() {
    // The agreements action takes no arguments, so only its id is wrapped.
    return new ActionOnlyNavDirections(R.id.action_nav_profile_to_nav_agreements);
  }

  @NonNull
  public static ActionNavProfileToAddRemoteObjectFragment actionNavProfileToAddRemoteObjectFragment(
      int userObjectId) {
    // user_object_id is required, so it is set at construction and the map always holds it.
    return new ActionNavProfileToAddRemoteObjectFragment(userObjectId);
  }

  @NonNull
  public static ActionNavProfileToExternalAuth actionNavProfileToExternalAuth() {
    // Both arguments are optional; the returned object starts with an empty map and getArguments
    // fills defaults.
    return new ActionNavProfileToExternalAuth();
  }

  public static class ActionNavProfileToAddRemoteObjectFragment implements NavDirections {
    /**
     * Raw map from argument name to value; the keys match the Bundle keys written in getArguments.
     */
    private final HashMap arguments = new HashMap();

    private ActionNavProfileToAddRemoteObjectFragment(int userObjectId) {
      this.arguments.put("user_object_id", userObjectId);
    }

    @NonNull
    public ActionNavProfileToAddRemoteObjectFragment setUserObjectId(int userObjectId) {
      // Overwrites the value given at construction and returns this for chaining.
      this.arguments.put("user_object_id", userObjectId);
      return this;
    }

    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      // The constructor always puts this key, so in this class the int is always written.
      if (arguments.containsKey("user_object_id")) {
        int userObjectId = (int) arguments.get("user_object_id");
        __outBundle.putInt("user_object_id", userObjectId);
      }
      return __outBundle;
    }

    @SuppressWarnings("unchecked")
    public int getUserObjectId() {
      // Unboxes the stored Integer; an absent key would throw here, which construction rules out.
      return (int) arguments.get("user_object_id");
    }

    @Override
    public int getActionId() {
      return R.id.action_nav_profile_to_addRemoteObjectFragment;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public boolean equals(@Nullable Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ActionNavProfileToAddRemoteObjectFragment that = (ActionNavProfileToAddRemoteObjectFragment) object;
      // Key presence is compared before values so that a missing argument and a set one never
      // count as equal.
      if (arguments.containsKey("user_object_id") != that.arguments.containsKey("user_object_id")) {
        return false;
      }
      if (getUserObjectId() != that.getUserObjectId()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Standard 31-multiplier combination; for userObjectId 5 and action id A the result is
      // 31*(31*1+5)+A, that is 1116+A.
      result = 31 * result + (getUserObjectId());
      result = 31 * result + (getActionId());
      return result;
    }

    @Override
    public String toString() {
      return "ActionNavProfileToAddRemoteObjectFragment(actionId=" + getActionId() + "){"
          + "userObjectId=" + getUserObjectId()
          + "}";
    }
  }

  public static class ActionNavProfileToExternalAuth implements NavDirections {
    /**
     * Holds only the arguments set through setProvider and setAction; an absent key means the
     * default applies in getArguments.
     */
    private final HashMap arguments = new HashMap();

    private ActionNavProfileToExternalAuth() {
    }

    @NonNull
    public ActionNavProfileToExternalAuth setProvider(
        @NonNull ExternalAuthProvider provider) {
      // The non-null annotation is not enforced at runtime, so null is rejected here rather than
      // stored.
      if (provider == null) {
        throw new IllegalArgumentException("Argument \"provider\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("provider", provider);
      return this;
    }

    @NonNull
    public ActionNavProfileToExternalAuth setAction(
        @NonNull CallbackAction action) {
      if (action == null) {
        throw new IllegalArgumentException("Argument \"action\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("action", action);
      return this;
    }

    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("provider")) {
        ExternalAuthProvider provider = (ExternalAuthProvider) arguments.get("provider");
        // Picks the Bundle method from the declared type of ExternalAuthProvider: putParcelable if
        // it implements Parcelable or the value is null, otherwise putSerializable when it is
        // Serializable, which every Java enum is.
        if (Parcelable.class.isAssignableFrom(ExternalAuthProvider.class) || provider == null) {
          __outBundle.putParcelable("provider", (Parcelable) Parcelable.class.cast(provider));
        } else if (Serializable.class.isAssignableFrom(ExternalAuthProvider.class)) {
          __outBundle.putSerializable("provider", (Serializable) Serializable.class.cast(provider));
        } else {
          throw new UnsupportedOperationException(ExternalAuthProvider.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        // With no provider set, SOLVILOR is written as the default, so the Bundle always carries a
        // provider entry.
        __outBundle.putSerializable("provider", ExternalAuthProvider.SOLVILOR);
      }
      if (arguments.containsKey("action")) {
        CallbackAction action = (CallbackAction) arguments.get("action");
        // Same type-based choice as for provider, applied to CallbackAction.
        if (Parcelable.class.isAssignableFrom(CallbackAction.class) || action == null) {
          __outBundle.putParcelable("action", (Parcelable) Parcelable.class.cast(action));
        } else if (Serializable.class.isAssignableFrom(CallbackAction.class)) {
          __outBundle.putSerializable("action", (Serializable) Serializable.class.cast(action));
        } else {
          throw new UnsupportedOperationException(CallbackAction.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        // The default action when none was set is LINK.
        __outBundle.putSerializable("action", CallbackAction.LINK);
      }
      return __outBundle;
    }

    @Nullable
    public ExternalAuthProvider getProvider() {
      // Returns null when setProvider was never called, unlike getArguments, which substitutes
      // SOLVILOR.
      return (ExternalAuthProvider) arguments.get("provider");
    }

    @Nullable
    public CallbackAction getAction() {
      // Likewise null when unset, not LINK.
      return (CallbackAction) arguments.get("action");
    }

    @Override
    public int getActionId() {
      return R.id.action_nav_profile_to_externalAuth;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public boolean equals(@Nullable Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ActionNavProfileToExternalAuth that = (ActionNavProfileToExternalAuth) object;
      if (arguments.containsKey("provider") != that.arguments.containsKey("provider")) {
        return false;
      }
      // Compares provider values with equals, treating two nulls as equal.
      if (getProvider() != null ? !getProvider().equals(that.getProvider()) : that.getProvider() != null) {
        return false;
      }
      if (arguments.containsKey("action") != that.arguments.containsKey("action")) {
        return false;
      }
      if (getAction() != null ? !getAction().equals(that.getAction()) : that.getAction() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // A null provider or action contributes 0 to the hash.
      result = 31 * result + (getProvider() != null ? getProvider().hashCode() : 0);
      result = 31 * result + (getAction() != null ? getAction().hashCode() : 0);
      result = 31 * result + (getActionId());
      return result;
    }

    @Override
    public String toString() {
      return "ActionNavProfileToExternalAuth(actionId=" + getActionId() + "){"
          + "provider=" + getProvider()
          + ", action=" + getAction()
          + "}";
    }
  }
}
