/*
 * Offers the single navigation action from this screen to the contact data screen, bundling the
 * required afterSaveAction string with its action id. The static factory returns an action object
 * that implements NavDirections, and the navigation library reads getActionId and getArguments
 * from it. The string is kept in a raw map and written to the bundle under the key
 * afterSaveAction, the same key that ProfileContactDataFragmentArgs.fromBundle looks up.
 */
package lt.solvilor.app.ui.signup;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.util.HashMap;

import lt.solvilor.app.R;

public class SignupFinishFragmentDirections {
    /**
     * Private, so the class serves only as a holder for the static factory.
     */
    private SignupFinishFragmentDirections() {
    }

    @NonNull
    public static ActionSignupFinishFragmentToProfileContactDataFragment actionSignupFinishFragmentToProfileContactDataFragment(@NonNull String afterSaveAction) {
        return new ActionSignupFinishFragmentToProfileContactDataFragment(afterSaveAction);
    }

    public static class ActionSignupFinishFragmentToProfileContactDataFragment implements NavDirections {
        private final HashMap arguments = new HashMap();

        /**
         * Rejects null at construction, so every instance starts with the key set.
         */
        private ActionSignupFinishFragmentToProfileContactDataFragment(@NonNull String afterSaveAction) {
            if (afterSaveAction != null) {
                this.arguments.put("afterSaveAction", afterSaveAction);
                return;
            }
            throw new IllegalArgumentException("Argument \"afterSaveAction\" is marked as non-null but was passed a null value.");
        }

        @NonNull
        public ActionSignupFinishFragmentToProfileContactDataFragment setAfterSaveAction(@NonNull String afterSaveAction) {
            if (afterSaveAction != null) {
                this.arguments.put("afterSaveAction", afterSaveAction);
                return this;
            }
            throw new IllegalArgumentException("Argument \"afterSaveAction\" is marked as non-null but was passed a null value.");
        }

        @Override // androidx.navigation.NavDirections
        @SuppressLint({"UnknownNullness"})
        @NonNull
        public Bundle getArguments() {
            // Builds a fresh bundle on each call, so a change made by setAfterSaveAction after an
            // earlier call appears in the next one.
            Bundle bundle = new Bundle();
            if (this.arguments.containsKey("afterSaveAction")) {
                bundle.putString("afterSaveAction", (String) this.arguments.get("afterSaveAction"));
            }
            return bundle;
        }

        @Override // androidx.navigation.NavDirections
        public int getActionId() {
            // The fixed id of this action in the navigation resources, independent of the argument
            // value.
            return R.id.action_signupFinishFragment_to_profileContactDataFragment;
        }

        @NonNull
        @SuppressLint({"UnknownNullness"})
        public String getAfterSaveAction() {
            return (String) this.arguments.get("afterSaveAction");
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            ActionSignupFinishFragmentToProfileContactDataFragment actionSignupFinishFragmentToProfileContactDataFragment = (ActionSignupFinishFragmentToProfileContactDataFragment) obj;
            if (this.arguments.containsKey("afterSaveAction") != actionSignupFinishFragmentToProfileContactDataFragment.arguments.containsKey("afterSaveAction")) {
                return false;
            }
            // Checks argument equality first and compares action ids only when the arguments
            // match.
            if (getAfterSaveAction() == null ? actionSignupFinishFragmentToProfileContactDataFragment.getAfterSaveAction() == null : getAfterSaveAction().equals(actionSignupFinishFragmentToProfileContactDataFragment.getAfterSaveAction())) {
                return getActionId() == actionSignupFinishFragmentToProfileContactDataFragment.getActionId();
            }
            return false;
        }

        public int hashCode() {
            // For a null argument the result is (31 + 0) * 31 + id, that is 961 plus the action
            // id. A non-null string adds its hash times 31.
            return ((31 + (getAfterSaveAction() != null ? getAfterSaveAction().hashCode() : 0)) * 31) + getActionId();
        }

        public String toString() {
            return "ActionSignupFinishFragmentToProfileContactDataFragment(actionId=" + getActionId() + "){afterSaveAction=" + getAfterSaveAction() + "}";
        }
    }
}
