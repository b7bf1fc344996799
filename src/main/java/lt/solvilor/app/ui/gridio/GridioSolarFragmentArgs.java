/*
 * Reads and writes the two arguments of the Gridio solar screen: a required non-null solarId
 * string and a required locations array of GridioLocation. The static readers throw
 * IllegalArgumentException when either key is missing or when solarId is null, but they accept a
 * locations key that holds null. Values live in a private HashMap, and toBundle and
 * toSavedStateHandle write them back under the same keys that GridioDevicesFragmentDirections uses
 * to send them. A nested Builder collects values in its own map and copies them into a new
 * instance on build.
 */
package lt.solvilor.app.ui.gridio;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.Arrays;
import java.util.HashMap;

import lt.solvilor.app.data.GridioLocation;

public class GridioSolarFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private GridioSolarFragmentArgs() {
  }

  private GridioSolarFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static GridioSolarFragmentArgs fromBundle(@NonNull Bundle bundle) {
    GridioSolarFragmentArgs __result = new GridioSolarFragmentArgs();
    // The Bundle holds GridioLocation parcelables, so the class loader is set first so that
    // unmarshalling can find that class.
    bundle.setClassLoader(GridioSolarFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("solarId")) {
      String solarId;
      solarId = bundle.getString("solarId");
      if (solarId == null) {
        throw new IllegalArgumentException("Argument \"solarId\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("solarId", solarId);
    } else {
      throw new IllegalArgumentException("Required argument \"solarId\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("locations")) {
      GridioLocation[] locations;
      // getParcelableArray may return an array whose runtime type is plain Parcelable[], which
      // cannot be cast to GridioLocation[], so the elements are copied into a new array of the
      // right type.
      Parcelable[] __array = bundle.getParcelableArray("locations");
      if (__array != null) {
        locations = new GridioLocation[__array.length];
        // arraycopy checks each element as it copies and throws ArrayStoreException for any
        // element that is not a GridioLocation; a 3-element source gives a new 3-element
        // GridioLocation[] in the same order.
        System.arraycopy(__array, 0, locations, 0, __array.length);
      } else {
        // A key that is present but holds null is kept as null rather than rejected, unlike
        // solarId.
        locations = null;
      }
      __result.arguments.put("locations", locations);
    } else {
      throw new IllegalArgumentException("Required argument \"locations\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static GridioSolarFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    GridioSolarFragmentArgs __result = new GridioSolarFragmentArgs();
    if (savedStateHandle.contains("solarId")) {
      String solarId;
      solarId = savedStateHandle.get("solarId");
      if (solarId == null) {
        throw new IllegalArgumentException("Argument \"solarId\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("solarId", solarId);
    } else {
      throw new IllegalArgumentException("Required argument \"solarId\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("locations")) {
      GridioLocation[] locations;
      // Unlike fromBundle, this makes no element copy; the stored value is assigned directly, so
      // it must already be a GridioLocation[] or this assignment throws ClassCastException.
      locations = savedStateHandle.get("locations");
      __result.arguments.put("locations", locations);
    } else {
      throw new IllegalArgumentException("Required argument \"locations\" is missing and does not have an android:defaultValue");
    }
    return __result;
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

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("solarId")) {
      String solarId = (String) arguments.get("solarId");
      __result.putString("solarId", solarId);
    }
    if (arguments.containsKey("locations")) {
      GridioLocation[] locations = (GridioLocation[]) arguments.get("locations");
      // Writes the array reference as it is, and the receiving fromBundle copies it into a typed
      // array again.
      __result.putParcelableArray("locations", locations);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("solarId")) {
      String solarId = (String) arguments.get("solarId");
      __result.set("solarId", solarId);
    }
    // Instances from the readers or the Builder always hold both keys, so the handle always
    // receives solarId and locations.
    if (arguments.containsKey("locations")) {
      GridioLocation[] locations = (GridioLocation[]) arguments.get("locations");
      __result.set("locations", locations);
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    GridioSolarFragmentArgs that = (GridioSolarFragmentArgs) object;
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
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getSolarId() != null ? getSolarId().hashCode() : 0);
    // Arrays.hashCode combines element hashes in order and gives 0 for null; starting from 1, the
    // final value is 31 * (31 + solarIdHash) + arrayHash.
    result = 31 * result + java.util.Arrays.hashCode(getLocations());
    return result;
  }

  @Override
  public String toString() {
    return "GridioSolarFragmentArgs{"
        + "solarId=" + getSolarId()
        + ", locations=" + getLocations()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Stores the caller's array reference, not a copy, so every instance built from this builder
     * shares that array.
     */
    public Builder(@NonNull String solarId, @NonNull GridioLocation[] locations) {
      if (solarId == null) {
        throw new IllegalArgumentException("Argument \"solarId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("solarId", solarId);
      this.arguments.put("locations", locations);
    }

    /**
     * Makes a shallow copy: the map is new, but the locations array is the same object as in the
     * original.
     */
    public Builder(@NonNull GridioSolarFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public GridioSolarFragmentArgs build() {
      // The constructor copies the builder's map again, so setters called after build do not alter
      // this result.
      GridioSolarFragmentArgs result = new GridioSolarFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setSolarId(@NonNull String solarId) {
      if (solarId == null) {
        throw new IllegalArgumentException("Argument \"solarId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("solarId", solarId);
      return this;
    }

    @NonNull
    public Builder setLocations(@NonNull GridioLocation[] locations) {
      this.arguments.put("locations", locations);
      return this;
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
  }
}
