/*
 * Provides the single navigation action from the external-auth screen to the signup-finish screen,
 * carrying a required ExternalLoginData. The static factory builds an action object that stores
 * the data in a keyed map, packs it into a Bundle when navigation asks for arguments, and reports
 * a fixed destination action id. Equality and hashing cover both the data and that action id.
 */
package lt.solvilor.app.ui.externalauth;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import lt.solvilor.app.R;
import lt.solvilor.app.data.ExternalLoginData;

public class ExternalAuthFragmentDirections {
  private ExternalAuthFragmentDirections() {
  }

  @NonNull
  public static ActionExternalAuthToSignupFinishFragment actionExternalAuthToSignupFinishFragment(
      @NonNull ExternalLoginData extLoginData) {
    return new ActionExternalAuthToSignupFinishFragment(extLoginData);
  }

  public static class ActionExternalAuthToSignupFinishFragment implements NavDirections {
    /**
     * Holds the value under the "extLoginData" key; the raw map forces the getter to cast, so only
     * an ExternalLoginData may be stored there.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionExternalAuthToSignupFinishFragment(@NonNull ExternalLoginData extLoginData) {
      // The check rejects null at run time, so the key always holds a non-null value after
      // construction.
      if (extLoginData == null) {
        throw new IllegalArgumentException("Argument \"extLoginData\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("extLoginData", extLoginData);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionExternalAuthToSignupFinishFragment setExtLoginData(
        @NonNull ExternalLoginData extLoginData) {
      if (extLoginData == null) {
        throw new IllegalArgumentException("Argument \"extLoginData\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("extLoginData", extLoginData);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("extLoginData")) {
        ExternalLoginData extLoginData = (ExternalLoginData) arguments.get("extLoginData");
        // Parcelable is preferred when ExternalLoginData implements it; otherwise it must be
        // Serializable, or building the Bundle throws UnsupportedOperationException.
        if (Parcelable.class.isAssignableFrom(ExternalLoginData.class) || extLoginData == null) {
          __result.putParcelable("extLoginData", (Parcelable) Parcelable.class.cast(extLoginData));
        } else if (Serializable.class.isAssignableFrom(ExternalLoginData.class)) {
          __result.putSerializable("extLoginData", (Serializable) Serializable.class.cast(extLoginData));
        } else {
          throw new UnsupportedOperationException(ExternalLoginData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ExternalLoginData getExtLoginData() {
      return (ExternalLoginData) arguments.get("extLoginData");
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionExternalAuthToSignupFinishFragment that = (ActionExternalAuthToSignupFinishFragment) object;
      if (arguments.containsKey("extLoginData") != that.arguments.containsKey("extLoginData")) {
        return false;
      }
      if (getExtLoginData() != null ? !getExtLoginData().equals(that.getExtLoginData()) : that.getExtLoginData() != null) {
        return false;
      }
      // The action id takes part in equality, so two actions with equal data still differ if they
      // lead to different destinations.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getExtLoginData() != null ? getExtLoginData().hashCode() : 0);
      // Hash is 31*(31 + h) + actionId, where h is the data's hash, giving 961 + 31h + actionId.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionExternalAuthToSignupFinishFragment(actionId=" + getActionId() + "){"
          + "extLoginData=" + getExtLoginData()
          + "}";
    }

    @Override
    public int getActionId() {
      // A fixed resource id that the navigation graph resolves to the signup-finish destination.
      return R.id.action_externalAuth_to_signupFinishFragment;
    }
  }
}
