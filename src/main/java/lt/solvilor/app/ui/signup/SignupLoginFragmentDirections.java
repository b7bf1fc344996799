/*
 * Provides two navigation actions from the login screen that take no arguments, one to
 * registration and one to reset. Each wraps only a fixed action id in ActionOnlyNavDirections.
 */
package lt.solvilor.app.ui.signup;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import lt.solvilor.app.R;

public class SignupLoginFragmentDirections {
    private SignupLoginFragmentDirections() {
    }

    @NonNull
    public static NavDirections actionSignupLoginFragmentToSignupRegisterFragment() {
        // Each call returns a new object that carries no arguments.
        return new ActionOnlyNavDirections(R.id.action_signupLoginFragment_to_signupRegisterFragment);
    }

    @NonNull
    public static NavDirections actionSignupLoginFragmentToSignupResetFragment() {
        return new ActionOnlyNavDirections(R.id.action_signupLoginFragment_to_signupResetFragment);
    }
}
