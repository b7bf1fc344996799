/*
 * Builds the two navigation requests that leave the Gridio devices screen: one carries a device id
 * to the locations screen, the other carries a solar id and an array of GridioLocation objects to
 * the solar screen. Each static factory returns a mutable action object that keeps its arguments
 * in a private HashMap keyed by argument name. Setters overwrite map entries and return the same
 * object so calls can be chained. When navigation reads an action, getArguments copies the map
 * into a new Bundle under the same keys, and getActionId names the destination through an R.id
 * constant.
 */
package lt.solvilor.app.ui.gridio;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.util.Arrays;
import java.util.HashMap;

import lt.solvilor.app.R;
import lt.solvilor.app.data.GridioLocation;

/**
 * Holds only static factories and nested action types; the private constructor below keeps it from
 * being instantiated.
 */
public class GridioDevicesFragmentDirections {
  private GridioDevicesFragmentDirections() {
  }

  @NonNull
  public static ActionNavGridioDevicesToGridioLocationsFragment actionNavGridioDevicesToGridioLocationsFragment(
      @NonNull String devId) {
    // The constructor rejects a null devId, so this factory throws IllegalArgumentException
    // instead of returning an action without a device id.
    return new ActionNavGridioDevicesToGridioLocationsFragment(devId);
  }

  @NonNull
  public static ActionNavGridioDevicesToGridioSolarFragment actionNavGridioDevicesToGridioSolarFragment(
      @NonNull String solarId, @NonNull GridioLocation[] locations) {
    return new ActionNavGridioDevicesToGridioSolarFragment(solarId, locations);
  }

  public static class ActionNavGridioDevicesToGridioLocationsFragment implements NavDirections {
    /**
     * Raw map from argument name to value; these key strings must match the ones
     * GridioLocationsFragmentArgs looks up, so renaming a key on one side alone breaks the
     * hand-off.
     */
    private final HashMap arguments = new HashMap();

    private ActionNavGridioDevicesToGridioLocationsFragment(@NonNull String devId) {
      // The explicit check is needed because @NonNull is only an annotation and does not stop a
      // null at run time.
      if (devId == null) {
        throw new IllegalArgumentException("Argument \"devId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("devId", devId);
    }

    @NonNull
    public ActionNavGridioDevicesToGridioLocationsFragment setDevId(@NonNull String devId) {
      if (devId == null) {
        throw new IllegalArgumentException("Argument \"devId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("devId", devId);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Both the constructor and setDevId store "devId", so this branch is taken for every
      // instance and the Bundle always carries the device id.
      if (arguments.containsKey("devId")) {
        String devId = (String) arguments.get("devId");
        __result.putString("devId", devId);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // The resource id ties this action to its entry in the navigation graph, and equals and
      // hashCode also compare it.
      return R.id.action_nav_gridio_devices_to_gridioLocationsFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getDevId() {
      return (String) arguments.get("devId");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ActionNavGridioDevicesToGridioLocationsFragment that = (ActionNavGridioDevicesToGridioLocationsFragment) object;
      // Two actions are equal only when both hold or both lack devId, their devId strings are
      // equal, and their action ids match.
      if (arguments.containsKey("devId") != that.arguments.containsKey("devId")) {
        return false;
      }
      if (getDevId() != null ? !getDevId().equals(that.getDevId()) : that.getDevId() != null) {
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
      // Folds with the usual multiplier 31: starting from 1, the result is 31 * (31 + devIdHash) +
      // actionId, and int overflow wraps silently.
      result = 31 * result + (getDevId() != null ? getDevId().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionNavGridioDevicesToGridioLocationsFragment(actionId=" + getActionId() + "){"
          + "devId=" + getDevId()
          + "}";
    }
  }

  public static class ActionNavGridioDevicesToGridioSolarFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionNavGridioDevicesToGridioSolarFragment(@NonNull String solarId,
        @NonNull GridioLocation[] locations) {
      if (solarId == null) {
        throw new IllegalArgumentException("Argument \"solarId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("solarId", solarId);
      // The map keeps the caller's array reference rather than a copy, so later changes to its
      // elements show through getLocations and getArguments.
      this.arguments.put("locations", locations);
    }

    @NonNull
    public ActionNavGridioDevicesToGridioSolarFragment setSolarId(@NonNull String solarId) {
      if (solarId == null) {
        throw new IllegalArgumentException("Argument \"solarId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("solarId", solarId);
      return this;
    }

    @NonNull
    public ActionNavGridioDevicesToGridioSolarFragment setLocations(
        @NonNull GridioLocation[] locations) {
      this.arguments.put("locations", locations);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("solarId")) {
        String solarId = (String) arguments.get("solarId");
        __result.putString("solarId", solarId);
      }
      if (arguments.containsKey("locations")) {
        GridioLocation[] locations = (GridioLocation[]) arguments.get("locations");
        // putParcelableArray only accepts Parcelable elements, so GridioLocation must be
        // Parcelable; GridioSolarFragmentArgs.fromBundle reads the array back under the same
        // "locations" key.
        __result.putParcelableArray("locations", locations);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_nav_gridio_devices_to_gridioSolarFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getSolarId() {
      return (String) arguments.get("solarId");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public GridioLocation[] getLocations() {
      return (GridioLocation[]) arguments.get("locations");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ActionNavGridioDevicesToGridioSolarFragment that = (ActionNavGridioDevicesToGridioSolarFragment) object;
      if (arguments.containsKey("solarId") != that.arguments.containsKey("solarId")) {
        return false;
      }
      if (getSolarId() != null ? !getSolarId().equals(that.getSolarId()) : that.getSolarId() != null) {
        return false;
      }
      if (arguments.containsKey("locations") != that.arguments.containsKey("locations")) {
        return false;
      }
      if (getLocations() != null ? !getLocations().equals(that.getLocations()) : that.getLocations() != null) {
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
      result = 31 * result + (getSolarId() != null ? getSolarId().hashCode() : 0);
      // Arrays.hashCode hashes the elements in order and gives 0 for a null array, so two actions
      // holding equal-content arrays get the same hash.
      result = 31 * result + java.util.Arrays.hashCode(getLocations());
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionNavGridioDevicesToGridioSolarFragment(actionId=" + getActionId() + "){"
          + "solarId=" + getSolarId()
          + ", locations=" + getLocations()
          + "}";
    }
  }
}
