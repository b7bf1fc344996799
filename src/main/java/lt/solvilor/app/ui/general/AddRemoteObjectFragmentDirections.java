/*
 * Supplies the navigation actions available from the add-remote-object screen by handing each call
 * straight to ProfileGraphDirections, which returns the action objects and NavDirections
 * unchanged.
 */
package lt.solvilor.app.ui.general;

import androidx.navigation.NavDirections;

import lt.solvilor.app.ProfileGraphDirections;

public class AddRemoteObjectFragmentDirections {
  private AddRemoteObjectFragmentDirections() {
  }

  public static ProfileGraphDirections.ActionNavProfileToAddRemoteObjectFragment actionNavProfileToAddRemoteObjectFragment(
      int userObjectId) {
    return ProfileGraphDirections.actionNavProfileToAddRemoteObjectFragment(userObjectId);
  }

  public static NavDirections actionNavProfileToNavAgreements() {
    return ProfileGraphDirections.actionNavProfileToNavAgreements();
  }
}
