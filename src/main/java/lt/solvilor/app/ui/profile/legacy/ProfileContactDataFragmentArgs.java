/*
 * Holds the single required string argument afterSaveAction for a navigation destination and moves
 * it between a Bundle, a SavedStateHandle and the NavArgs contract of the navigation library.
 * Callers read incoming arguments with fromBundle or fromSavedStateHandle, and both reject a
 * missing or null value. Callers can instead assemble arguments with the nested Builder and call
 * build. The value lives in a raw map keyed by the argument name, and toBundle and
 * toSavedStateHandle copy it back out under that same key, so a round trip returns an equal
 * instance.
 */
package lt.solvilor.app.ui.profile.legacy;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class ProfileContactDataFragmentArgs implements NavArgs {
    /**
     * Keyed by argument name. A key is present only once a non-null value has been stored, because
     * every path that writes it checks for null first.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Leaves the map empty. Only the two factory methods use this constructor, and they either
     * fill the key or throw before returning.
     */
    private ProfileContactDataFragmentArgs() {
    }

    /**
     * Copies the builder's map so that later setter calls on the same Builder do not change an
     * instance already built.
     */
    private ProfileContactDataFragmentArgs(HashMap hashMap) {
        this.arguments.putAll(hashMap);
    }

    @NonNull
    public static ProfileContactDataFragmentArgs fromBundle(@NonNull Bundle bundle) {
        ProfileContactDataFragmentArgs profileContactDataFragmentArgs = new ProfileContactDataFragmentArgs();
        // Sets the class loader so that values unparcelled from the bundle resolve against the
        // app's classes.
        bundle.setClassLoader(ProfileContactDataFragmentArgs.class.getClassLoader());
        // A missing key and a key mapped to null fail with different messages, so the caller can
        // tell an omitted argument from an explicit null.
        if (bundle.containsKey("afterSaveAction")) {
            String afterSaveAction = bundle.getString("afterSaveAction");
            if (afterSaveAction != null) {
                profileContactDataFragmentArgs.arguments.put("afterSaveAction", afterSaveAction);
                return profileContactDataFragmentArgs;
            }
            throw new IllegalArgumentException("Argument \"afterSaveAction\" is marked as non-null but was passed a null value.");
        }
        throw new IllegalArgumentException("Required argument \"afterSaveAction\" is missing and does not have an android:defaultValue");
    }

    @NonNull
    public static ProfileContactDataFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
        ProfileContactDataFragmentArgs profileContactDataFragmentArgs = new ProfileContactDataFragmentArgs();
        // Applies the same two checks as fromBundle, without the class loader step.
        if (savedStateHandle.contains("afterSaveAction")) {
            String afterSaveAction = (String) savedStateHandle.get("afterSaveAction");
            if (afterSaveAction != null) {
                profileContactDataFragmentArgs.arguments.put("afterSaveAction", afterSaveAction);
                return profileContactDataFragmentArgs;
            }
            throw new IllegalArgumentException("Argument \"afterSaveAction\" is marked as non-null but was passed a null value.");
        }
        throw new IllegalArgumentException("Required argument \"afterSaveAction\" is missing and does not have an android:defaultValue");
    }

    @SuppressLint({"UnknownNullness"})
    public String getAfterSaveAction() {
        // Returns null only if the key was never stored, which the public creation paths prevent.
        return (String) this.arguments.get("afterSaveAction");
    }

    @SuppressLint({"UnknownNullness"})
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        // An absent key produces an empty bundle rather than a null entry.
        if (this.arguments.containsKey("afterSaveAction")) {
            bundle.putString("afterSaveAction", (String) this.arguments.get("afterSaveAction"));
        }
        return bundle;
    }

    @SuppressLint({"UnknownNullness"})
    public SavedStateHandle toSavedStateHandle() {
        SavedStateHandle savedStateHandle = new SavedStateHandle();
        if (this.arguments.containsKey("afterSaveAction")) {
            savedStateHandle.set("afterSaveAction", (String) this.arguments.get("afterSaveAction"));
        }
        return savedStateHandle;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ProfileContactDataFragmentArgs profileContactDataFragmentArgs = (ProfileContactDataFragmentArgs) obj;
        if (this.arguments.containsKey("afterSaveAction") != profileContactDataFragmentArgs.arguments.containsKey("afterSaveAction")) {
            return false;
        }
        // Two instances are equal when both have the key or both lack it, and the strings match.
        // Two nulls count as equal.
        return getAfterSaveAction() == null ? profileContactDataFragmentArgs.getAfterSaveAction() == null : getAfterSaveAction().equals(profileContactDataFragmentArgs.getAfterSaveAction());
    }

    public int hashCode() {
        // Seeds with 31 and adds the string's hash. A null value gives 31, and the value "a" (hash
        // 97) gives 128.
        return 31 + (getAfterSaveAction() != null ? getAfterSaveAction().hashCode() : 0);
    }

    public String toString() {
        return "ProfileContactDataFragmentArgs{afterSaveAction=" + getAfterSaveAction() + "}";
    }

    /**
     * Mutable assembler: start from a value or from an existing instance, adjust with
     * setAfterSaveAction, then call build.
     */
    public static final class Builder {
        private final HashMap arguments = new HashMap();

        public Builder(@NonNull String afterSaveAction) {
            if (afterSaveAction != null) {
                this.arguments.put("afterSaveAction", afterSaveAction);
                return;
            }
            throw new IllegalArgumentException("Argument \"afterSaveAction\" is marked as non-null but was passed a null value.");
        }

        public Builder(@NonNull ProfileContactDataFragmentArgs profileContactDataFragmentArgs) {
            // Copies the other instance's map, so edits made here leave that instance unchanged.
            this.arguments.putAll(profileContactDataFragmentArgs.arguments);
        }

        @NonNull
        public ProfileContactDataFragmentArgs build() {
            return new ProfileContactDataFragmentArgs(this.arguments);
        }

        @NonNull
        public Builder setAfterSaveAction(@NonNull String afterSaveAction) {
            if (afterSaveAction != null) {
                this.arguments.put("afterSaveAction", afterSaveAction);
                return this;
            }
            throw new IllegalArgumentException("Argument \"afterSaveAction\" is marked as non-null but was passed a null value.");
        }

        @NonNull
        @SuppressLint({"UnknownNullness"})
        public String getAfterSaveAction() {
            return (String) this.arguments.get("afterSaveAction");
        }
    }
}
