/*
 * Supplies the single navigation action from registration to the completion screen, which takes no
 * arguments and wraps only its fixed action id.
 */
package lt.solvilor.app.ui.signup;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import lt.solvilor.app.R;

public class SignupRegisterFragmentDirections {
    /**
     * Private, since the class only hosts the static factory.
     */
    private SignupRegisterFragmentDirections() {
    }

    @NonNull
    public static NavDirections actionSignupRegisterFragmentToSignupCompleteFragment() {
        return new ActionOnlyNavDirections(R.id.action_signupRegisterFragment_to_signupCompleteFragment);
    }
}
