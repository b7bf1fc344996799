/*
 * Describes navigation from the Disag home screen to the FAQ view as a NavDirections object that
 * carries one FaqData argument. The static factory builds the action, and the action keeps its
 * argument in a map under the key "data". getArguments turns that map into a Bundle, choosing
 * putParcelable or putSerializable by FaqData's type. equals and hashCode combine the argument
 * with the R.id action id.
 */
package lt.solvilor.app.ui.disag;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import lt.solvilor.app.R;
import lt.solvilor.app.data.FaqData;

public class DisagHomeFragmentDirections {
  private DisagHomeFragmentDirections() {
  }

  public static ActionNavDisagToFaqViewFragment actionNavDisagToFaqViewFragment(
      FaqData data) {
    return new ActionNavDisagToFaqViewFragment(data);
  }

  public static class ActionNavDisagToFaqViewFragment implements NavDirections {
    /**
     * Raw map keyed by argument name. Only "data" is ever stored, and both the constructor and
     * setData reject null, so the map never holds a null value.
     */
    private final HashMap arguments = new HashMap();

    private ActionNavDisagToFaqViewFragment(FaqData data) {
      if (data == null) {
        throw new IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("data", data);
    }

    public ActionNavDisagToFaqViewFragment setData(FaqData data) {
      if (data == null) {
        throw new IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("data", data);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("data")) {
        FaqData data = (FaqData) arguments.get("data");
        // The check is made on the FaqData class, not the instance, so every call takes the same
        // branch; a null value would also take the Parcelable path and store null.
        if (Parcelable.class.isAssignableFrom(FaqData.class) || data == null) {
          __result.putParcelable("data", Parcelable.class.cast(data));
        } else if (Serializable.class.isAssignableFrom(FaqData.class)) {
          __result.putSerializable("data", Serializable.class.cast(data));
        } else {
          // Thrown only when the Bundle is built, not when the action is created.
          throw new UnsupportedOperationException(FaqData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    public FaqData getData() {
      return (FaqData) arguments.get("data");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionNavDisagToFaqViewFragment that = (ActionNavDisagToFaqViewFragment) object;
      if (arguments.containsKey("data") != that.arguments.containsKey("data")) {
        return false;
      }
      if (getData() != null ? !getData().equals(that.getData()) : that.getData() != null) {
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
      result = 31 * result + (getData() != null ? getData().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionNavDisagToFaqViewFragment(actionId=" + getActionId() + "){"
          + "data=" + getData()
          + "}";
    }

    @Override
    public int getActionId() {
      return R.id.action_nav_disag_to_faqViewFragment;
    }
  }
}
