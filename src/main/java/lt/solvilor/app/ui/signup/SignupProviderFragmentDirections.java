/*
 * Lists the navigation actions from the provider selection screen. One is a plain move to the
 * login screen. The other moves to external authentication and carries the chosen
 * ExternalAuthProvider plus an optional CallbackAction, kept in a raw map. getArguments turns
 * these values into a Bundle, choosing putParcelable or putSerializable by checking each type at
 * run time. When no action was set, the bundle still gets CallbackAction.AUTH under the key action
 * while getAction keeps returning null.
 */
package lt.solvilor.app.ui.signup;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import lt.solvilor.app.R;
import lt.solvilor.app.ui.externalauth.CallbackAction;
import lt.solvilor.app.ui.externalauth.ExternalAuthProvider;

public class SignupProviderFragmentDirections {
    private SignupProviderFragmentDirections() {
    }

    @NonNull
    public static NavDirections actionSignupProviderFragmentToSignupLoginFragment() {
        // Carries only the action id, with no arguments.
        return new ActionOnlyNavDirections(R.id.action_signupProviderFragment_to_signupLoginFragment);
    }

    @NonNull
    public static ActionSignupProviderFragmentToExternalAuth actionSignupProviderFragmentToExternalAuth(@NonNull ExternalAuthProvider externalAuthProvider) {
        return new ActionSignupProviderFragmentToExternalAuth(externalAuthProvider);
    }

    public static class ActionSignupProviderFragmentToExternalAuth implements NavDirections {
        /**
         * Holds provider from construction onward, and holds action only after setAction is
         * called.
         */
        private final HashMap arguments = new HashMap();

        private ActionSignupProviderFragmentToExternalAuth(@NonNull ExternalAuthProvider externalAuthProvider) {
            // The provider is required, so a null one is refused here rather than when the bundle
            // is built.
            if (externalAuthProvider != null) {
                this.arguments.put("provider", externalAuthProvider);
                return;
            }
            throw new IllegalArgumentException("Argument \"provider\" is marked as non-null but was passed a null value.");
        }

        @NonNull
        public ActionSignupProviderFragmentToExternalAuth setProvider(@NonNull ExternalAuthProvider externalAuthProvider) {
            if (externalAuthProvider != null) {
                this.arguments.put("provider", externalAuthProvider);
                return this;
            }
            throw new IllegalArgumentException("Argument \"provider\" is marked as non-null but was passed a null value.");
        }

        @NonNull
        public ActionSignupProviderFragmentToExternalAuth setAction(@NonNull CallbackAction callbackAction) {
            if (callbackAction != null) {
                this.arguments.put("action", callbackAction);
                return this;
            }
            throw new IllegalArgumentException("Argument \"action\" is marked as non-null but was passed a null value.");
        }

        @Override // androidx.navigation.NavDirections
        @SuppressLint({"UnknownNullness"})
        @NonNull
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            if (this.arguments.containsKey("provider")) {
                ExternalAuthProvider externalAuthProvider = (ExternalAuthProvider) this.arguments.get("provider");
                // Parcelable is preferred. A null value also takes this branch because Class.cast
                // passes null through.
                if (Parcelable.class.isAssignableFrom(ExternalAuthProvider.class) || externalAuthProvider == null) {
                    bundle.putParcelable("provider", (Parcelable) Parcelable.class.cast(externalAuthProvider));
                } else if (Serializable.class.isAssignableFrom(ExternalAuthProvider.class)) {
                    bundle.putSerializable("provider", (Serializable) Serializable.class.cast(externalAuthProvider));
                } else {
                    throw new UnsupportedOperationException(ExternalAuthProvider.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            if (this.arguments.containsKey("action")) {
                CallbackAction callbackAction = (CallbackAction) this.arguments.get("action");
                if (Parcelable.class.isAssignableFrom(CallbackAction.class) || callbackAction == null) {
                    bundle.putParcelable("action", (Parcelable) Parcelable.class.cast(callbackAction));
                } else if (Serializable.class.isAssignableFrom(CallbackAction.class)) {
                    bundle.putSerializable("action", (Serializable) Serializable.class.cast(callbackAction));
                } else {
                    throw new UnsupportedOperationException(CallbackAction.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            } else {
                // Default for an unset action, written with putSerializable. The map still lacks
                // the key, so getAction and equals treat the action as absent.
                bundle.putSerializable("action", CallbackAction.AUTH);
            }
            return bundle;
        }

        @Override // androidx.navigation.NavDirections
        public int getActionId() {
            return R.id.action_signupProviderFragment_to_externalAuth;
        }

        @NonNull
        @SuppressLint({"UnknownNullness"})
        public ExternalAuthProvider getProvider() {
            return (ExternalAuthProvider) this.arguments.get("provider");
        }

        @NonNull
        @SuppressLint({"UnknownNullness"})
        public CallbackAction getAction() {
            // Returns null when setAction was never called, even though getArguments supplies AUTH
            // in that case.
            return (CallbackAction) this.arguments.get("action");
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            ActionSignupProviderFragmentToExternalAuth actionSignupProviderFragmentToExternalAuth = (ActionSignupProviderFragmentToExternalAuth) obj;
            // Checks run in this order: provider presence, provider value, action presence, action
            // value, then action id. The first mismatch returns false.
            if (this.arguments.containsKey("provider") != actionSignupProviderFragmentToExternalAuth.arguments.containsKey("provider")) {
                return false;
            }
            if (getProvider() == null ? actionSignupProviderFragmentToExternalAuth.getProvider() != null : !getProvider().equals(actionSignupProviderFragmentToExternalAuth.getProvider())) {
                return false;
            }
            // An instance with AUTH set explicitly is not equal to one left unset, although both
            // produce the same bundle.
            if (this.arguments.containsKey("action") != actionSignupProviderFragmentToExternalAuth.arguments.containsKey("action")) {
                return false;
            }
            if (getAction() == null ? actionSignupProviderFragmentToExternalAuth.getAction() == null : getAction().equals(actionSignupProviderFragmentToExternalAuth.getAction())) {
                return getActionId() == actionSignupProviderFragmentToExternalAuth.getActionId();
            }
            return false;
        }

        public int hashCode() {
            // Example: with provider hash p and no action, the result is ((31 + p) * 31 + 0) * 31
            // + id, that is 29791 + 961p + id.
            return ((((31 + (getProvider() != null ? getProvider().hashCode() : 0)) * 31) + (getAction() != null ? getAction().hashCode() : 0)) * 31) + getActionId();
        }

        public String toString() {
            return "ActionSignupProviderFragmentToExternalAuth(actionId=" + getActionId() + "){provider=" + getProvider() + ", action=" + getAction() + "}";
        }
    }
}
