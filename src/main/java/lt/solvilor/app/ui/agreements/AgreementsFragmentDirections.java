/*
 * Supplies the navigation actions available from AgreementsFragment by handing each call straight
 * to ProfileGraphDirections, so the userObjectId argument and the returned NavDirections come from
 * that class unchanged.
 */
package lt.solvilor.app.ui.agreements;

import androidx.navigation.NavDirections;

import lt.solvilor.app.ProfileGraphDirections;

public class AgreementsFragmentDirections {
  private AgreementsFragmentDirections() {
  }

  public static ProfileGraphDirections.ActionNavProfileToAddRemoteObjectFragment actionNavProfileToAddRemoteObjectFragment(
      int userObjectId) {
    return ProfileGraphDirections.actionNavProfileToAddRemoteObjectFragment(userObjectId);
  }

  public static NavDirections actionNavProfileToNavAgreements() {
    return ProfileGraphDirections.actionNavProfileToNavAgreements();
  }
}
