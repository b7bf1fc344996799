/*
 * Reads and writes devId, the single required argument of the Gridio locations screen. fromBundle
 * and fromSavedStateHandle throw IllegalArgumentException when devId is absent or null, so any
 * instance they return holds a non-null devId. toBundle and toSavedStateHandle write the value
 * back under the same key. The nested Builder keeps its own map and copies it into a new instance
 * on build, so later builder edits leave instances that were already built unchanged.
 */
package lt.solvilor.app.ui.gridio;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class GridioLocationsFragmentArgs implements NavArgs {
  /**
   * Maps argument name to value; the private constructors leave creation to the static readers and
   * the Builder.
   */
  private final HashMap arguments = new HashMap();

  private GridioLocationsFragmentArgs() {
  }

  private GridioLocationsFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static GridioLocationsFragmentArgs fromBundle(@NonNull Bundle bundle) {
    GridioLocationsFragmentArgs __result = new GridioLocationsFragmentArgs();
    // Sets the bundle's class loader before anything is read, so any value it unparcels is
    // resolved with this app's classes.
    bundle.setClassLoader(GridioLocationsFragmentArgs.class.getClassLoader());
    // A missing key and a key holding null both throw, with different messages, so the two cases
    // can be told apart in a stack trace.
    if (bundle.containsKey("devId")) {
      String devId;
      devId = bundle.getString("devId");
      if (devId == null) {
        throw new IllegalArgumentException("Argument \"devId\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("devId", devId);
    } else {
      throw new IllegalArgumentException("Required argument \"devId\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static GridioLocationsFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    GridioLocationsFragmentArgs __result = new GridioLocationsFragmentArgs();
    if (savedStateHandle.contains("devId")) {
      String devId;
      // get is generic, so the String cast is applied on this assignment; a stored value of
      // another type fails here with ClassCastException.
      devId = savedStateHandle.get("devId");
      if (devId == null) {
        throw new IllegalArgumentException("Argument \"devId\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("devId", devId);
    } else {
      throw new IllegalArgumentException("Required argument \"devId\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getDevId() {
    return (String) arguments.get("devId");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Every instance from the readers or the Builder holds devId, so the Bundle always gets this
    // key.
    if (arguments.containsKey("devId")) {
      String devId = (String) arguments.get("devId");
      __result.putString("devId", devId);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("devId")) {
      String devId = (String) arguments.get("devId");
      __result.set("devId", devId);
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
    GridioLocationsFragmentArgs that = (GridioLocationsFragmentArgs) object;
    if (arguments.containsKey("devId") != that.arguments.containsKey("devId")) {
      return false;
    }
    // Equality rests on devId alone, so two instances holding the same device id compare equal and
    // hash alike.
    if (getDevId() != null ? !getDevId().equals(that.getDevId()) : that.getDevId() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getDevId() != null ? getDevId().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "GridioLocationsFragmentArgs{"
        + "devId=" + getDevId()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(@NonNull String devId) {
      if (devId == null) {
        throw new IllegalArgumentException("Argument \"devId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("devId", devId);
    }

    /**
     * Copies the original's entries into a fresh map, so setters on this builder leave the
     * original untouched.
     */
    public Builder(@NonNull GridioLocationsFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public GridioLocationsFragmentArgs build() {
      // The constructor copies the builder's map again, so setters called after build do not alter
      // the returned instance.
      GridioLocationsFragmentArgs result = new GridioLocationsFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setDevId(@NonNull String devId) {
      if (devId == null) {
        throw new IllegalArgumentException("Argument \"devId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("devId", devId);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getDevId() {
      return (String) arguments.get("devId");
    }
  }
}
