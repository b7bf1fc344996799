/*
 * Builds the single navigation direction from the signup-complete screen to the add-object screen;
 * it carries no arguments, only its action id.
 */
package lt.solvilor.app.ui.signup;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import lt.solvilor.app.R;

public class SignupCompleteFragmentDirections {
  private SignupCompleteFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionSignupCompleteFragmentToSignupAddObjectFragment() {
    return new ActionOnlyNavDirections(R.id.action_signupCompleteFragment_to_signupAddObjectFragment);
  }
}
