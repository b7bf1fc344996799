/*
 * Carries the one required int argument "user_object_id" for the add-remote-object screen. Values
 * come in from a Bundle or a SavedStateHandle, or are assembled through Builder, and are stored
 * boxed in an untyped HashMap that the getter unboxes. Either source throws
 * IllegalArgumentException when the key is absent, since the argument has no default. The value
 * can be written back to a Bundle or a SavedStateHandle, and equality and hashing follow the
 * stored id.
 */
package lt.solvilor.app.ui.general;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class AddRemoteObjectFragmentArgs implements NavArgs {
  /**
   * Stores the id boxed as an Integer under "user_object_id"; getUserObjectId unboxes it with a
   * cast.
   */
  private final HashMap arguments = new HashMap();

  private AddRemoteObjectFragmentArgs() {
  }

  private AddRemoteObjectFragmentArgs(HashMap argumentsMap) {
    // Copies the entries, so a Builder edited after build does not change the returned object.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static AddRemoteObjectFragmentArgs fromBundle(@NonNull Bundle bundle) {
    AddRemoteObjectFragmentArgs __result = new AddRemoteObjectFragmentArgs();
    bundle.setClassLoader(AddRemoteObjectFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("user_object_id")) {
      int userObjectId;
      // Reads the stored int directly, since the containsKey check above has already shown the key
      // exists.
      userObjectId = bundle.getInt("user_object_id");
      __result.arguments.put("user_object_id", userObjectId);
    } else {
      // With no default value, a bundle missing the key cannot produce an instance.
      throw new IllegalArgumentException("Required argument \"user_object_id\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static AddRemoteObjectFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    AddRemoteObjectFragmentArgs __result = new AddRemoteObjectFragmentArgs();
    if (savedStateHandle.contains("user_object_id")) {
      int userObjectId;
      // The Integer from the handle is unboxed into an int here, so a null stored under the key
      // would throw NullPointerException.
      userObjectId = savedStateHandle.<Integer>get("user_object_id");
      __result.arguments.put("user_object_id", userObjectId);
    } else {
      throw new IllegalArgumentException("Required argument \"user_object_id\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public int getUserObjectId() {
    // Unboxes the stored Integer; every construction path puts the key, so the value is present.
    return (int) arguments.get("user_object_id");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Writes the key only if it is present, matching what fromBundle requires on the way back.
    if (arguments.containsKey("user_object_id")) {
      int userObjectId = (int) arguments.get("user_object_id");
      __result.putInt("user_object_id", userObjectId);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("user_object_id")) {
      int userObjectId = (int) arguments.get("user_object_id");
      __result.set("user_object_id", userObjectId);
    }
    return __result;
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
    AddRemoteObjectFragmentArgs that = (AddRemoteObjectFragmentArgs) object;
    if (arguments.containsKey("user_object_id") != that.arguments.containsKey("user_object_id")) {
      return false;
    }
    if (getUserObjectId() != that.getUserObjectId()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Hash is 31 + id, so user object id 5 gives 36.
    result = 31 * result + getUserObjectId();
    return result;
  }

  @Override
  public String toString() {
    return "AddRemoteObjectFragmentArgs{"
        + "userObjectId=" + getUserObjectId()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(AddRemoteObjectFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(int userObjectId) {
      // Every Builder made this way holds the key, so build always yields an instance with an id.
      this.arguments.put("user_object_id", userObjectId);
    }

    @NonNull
    public AddRemoteObjectFragmentArgs build() {
      AddRemoteObjectFragmentArgs result = new AddRemoteObjectFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setUserObjectId(int userObjectId) {
      this.arguments.put("user_object_id", userObjectId);
      return this;
    }

    @SuppressWarnings("unchecked")
    public int getUserObjectId() {
      return (int) arguments.get("user_object_id");
    }
  }
}
