/*
 * Carries the required extLoginData argument, an ExternalLoginData object, to a navigation
 * destination and converts it to and from a Bundle or a SavedStateHandle. Readers use fromBundle
 * or fromSavedStateHandle, and writers use the nested Builder and build. All of these paths store
 * the value in a raw map under the key extLoginData and reject null. Because the value is an
 * object rather than a string, each conversion first checks at run time whether ExternalLoginData
 * is Parcelable or Serializable. It then picks the matching Bundle method, and throws
 * UnsupportedOperationException if the type is neither.
 */
package lt.solvilor.app.ui.signup;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import lt.solvilor.app.data.ExternalLoginData;

public class SignupFinishFragmentArgs implements NavArgs {
    /**
     * Keyed by argument name. Every instance returned by the public creation paths holds this key
     * with a non-null value.
     */
    private final HashMap arguments = new HashMap();

    private SignupFinishFragmentArgs() {
    }

    private SignupFinishFragmentArgs(HashMap hashMap) {
        // Copies the builder's map so that the built instance does not follow later changes to
        // that Builder.
        this.arguments.putAll(hashMap);
    }

    @NonNull
    public static SignupFinishFragmentArgs fromBundle(@NonNull Bundle bundle) {
        SignupFinishFragmentArgs signupFinishFragmentArgs = new SignupFinishFragmentArgs();
        // Needed so that a parcelled ExternalLoginData can be rebuilt with the app's class loader
        // when the bundle is read.
        bundle.setClassLoader(SignupFinishFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("extLoginData")) {
            // Checks the declared type, not the stored value. Reading goes ahead only if
            // ExternalLoginData is Parcelable or Serializable.
            if (Parcelable.class.isAssignableFrom(ExternalLoginData.class) || Serializable.class.isAssignableFrom(ExternalLoginData.class)) {
                // The cast fails with ClassCastException if the key holds an object of another
                // type.
                ExternalLoginData externalLoginData = (ExternalLoginData) bundle.get("extLoginData");
                if (externalLoginData != null) {
                    signupFinishFragmentArgs.arguments.put("extLoginData", externalLoginData);
                    return signupFinishFragmentArgs;
                }
                throw new IllegalArgumentException("Argument \"extLoginData\" is marked as non-null but was passed a null value.");
            }
            throw new UnsupportedOperationException(ExternalLoginData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
        throw new IllegalArgumentException("Required argument \"extLoginData\" is missing and does not have an android:defaultValue");
    }

    @NonNull
    public static SignupFinishFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
        SignupFinishFragmentArgs signupFinishFragmentArgs = new SignupFinishFragmentArgs();
        // Unlike fromBundle, this path makes no type check. The object stored in the handle is
        // cast directly.
        if (savedStateHandle.contains("extLoginData")) {
            ExternalLoginData externalLoginData = (ExternalLoginData) savedStateHandle.get("extLoginData");
            if (externalLoginData != null) {
                signupFinishFragmentArgs.arguments.put("extLoginData", externalLoginData);
                return signupFinishFragmentArgs;
            }
            throw new IllegalArgumentException("Argument \"extLoginData\" is marked as non-null but was passed a null value.");
        }
        throw new IllegalArgumentException("Required argument \"extLoginData\" is missing and does not have an android:defaultValue");
    }

    @NonNull
    @SuppressLint({"UnknownNullness"})
    public ExternalLoginData getExtLoginData() {
        // Despite the NonNull mark, this returns whatever is stored, which the creation paths keep
        // non-null.
        return (ExternalLoginData) this.arguments.get("extLoginData");
    }

    @SuppressLint({"UnknownNullness"})
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("extLoginData")) {
            ExternalLoginData externalLoginData = (ExternalLoginData) this.arguments.get("extLoginData");
            // A null value also takes the Parcelable branch, because Class.cast passes null
            // through, so no type decision is needed for it.
            if (Parcelable.class.isAssignableFrom(ExternalLoginData.class) || externalLoginData == null) {
                bundle.putParcelable("extLoginData", (Parcelable) Parcelable.class.cast(externalLoginData));
            } else if (Serializable.class.isAssignableFrom(ExternalLoginData.class)) {
                bundle.putSerializable("extLoginData", (Serializable) Serializable.class.cast(externalLoginData));
            } else {
                throw new UnsupportedOperationException(ExternalLoginData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return bundle;
    }

    @SuppressLint({"UnknownNullness"})
    public SavedStateHandle toSavedStateHandle() {
        SavedStateHandle savedStateHandle = new SavedStateHandle();
        if (this.arguments.containsKey("extLoginData")) {
            ExternalLoginData externalLoginData = (ExternalLoginData) this.arguments.get("extLoginData");
            // Uses the same branch order as toBundle, so the handle and the bundle store the value
            // in the same form.
            if (Parcelable.class.isAssignableFrom(ExternalLoginData.class) || externalLoginData == null) {
                savedStateHandle.set("extLoginData", (Parcelable) Parcelable.class.cast(externalLoginData));
            } else if (Serializable.class.isAssignableFrom(ExternalLoginData.class)) {
                savedStateHandle.set("extLoginData", (Serializable) Serializable.class.cast(externalLoginData));
            } else {
                throw new UnsupportedOperationException(ExternalLoginData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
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
        SignupFinishFragmentArgs signupFinishFragmentArgs = (SignupFinishFragmentArgs) obj;
        // Key presence is compared before the values, so an instance without the key is never
        // equal to one that holds it.
        if (this.arguments.containsKey("extLoginData") != signupFinishFragmentArgs.arguments.containsKey("extLoginData")) {
            return false;
        }
        // Delegates to ExternalLoginData.equals, so equality here is only as precise as that
        // method.
        return getExtLoginData() == null ? signupFinishFragmentArgs.getExtLoginData() == null : getExtLoginData().equals(signupFinishFragmentArgs.getExtLoginData());
    }

    public int hashCode() {
        // A null value hashes to 31; otherwise the result is 31 plus the object's own hash.
        return 31 + (getExtLoginData() != null ? getExtLoginData().hashCode() : 0);
    }

    public String toString() {
        return "SignupFinishFragmentArgs{extLoginData=" + getExtLoginData() + "}";
    }

    /**
     * Build from a value or copy an existing instance, optionally replace the value with
     * setExtLoginData, then call build.
     */
    public static final class Builder {
        private final HashMap arguments = new HashMap();

        public Builder(@NonNull ExternalLoginData externalLoginData) {
            if (externalLoginData != null) {
                this.arguments.put("extLoginData", externalLoginData);
                return;
            }
            throw new IllegalArgumentException("Argument \"extLoginData\" is marked as non-null but was passed a null value.");
        }

        public Builder(@NonNull SignupFinishFragmentArgs signupFinishFragmentArgs) {
            // Copies the map, so later setter calls do not affect the source instance.
            this.arguments.putAll(signupFinishFragmentArgs.arguments);
        }

        @NonNull
        public SignupFinishFragmentArgs build() {
            return new SignupFinishFragmentArgs(this.arguments);
        }

        @NonNull
        public Builder setExtLoginData(@NonNull ExternalLoginData externalLoginData) {
            if (externalLoginData != null) {
                this.arguments.put("extLoginData", externalLoginData);
                return this;
            }
            throw new IllegalArgumentException("Argument \"extLoginData\" is marked as non-null but was passed a null value.");
        }

        @NonNull
        @SuppressLint({"UnknownNullness"})
        public ExternalLoginData getExtLoginData() {
            return (ExternalLoginData) this.arguments.get("extLoginData");
        }
    }
}
