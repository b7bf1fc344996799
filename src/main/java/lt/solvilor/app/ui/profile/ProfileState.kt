/*
 * Holds one immutable snapshot of the profile screen: user identity fields, lists of widgets, user
 * objects and vehicles, and flags for dialogs, an alert and a modal; being a data class, it can be
 * replaced through copy() with some fields changed.
 */
package lt.solvilor.app.ui.profile

import lt.solvilor.app.data.Gender
import lt.solvilor.app.data.GridioVehicle
import lt.solvilor.app.data.UserData
import lt.solvilor.app.data.UserObjectData
import lt.solvilor.app.service.retrofit.Widget

data class ProfileState(
    val gender: Gender? = Gender.UNKNOWN,
    val greetingName: String? = null,
    val userEmail: String? = null,
    val avatarName: String? = null,
    val widgets: List<Widget> = emptyList(),
    val userObjects: List<UserObjectData> = emptyList(),
    val gridioVehicles: List<GridioVehicle> = emptyList(),
    val showNotVerifiedMessage: Boolean = true,
    val navigateAction: ProfileNavigateAction? = null,
    val showDeleteProfileDialog: Boolean = false,
    val showLogoutProfileDialog: Boolean = false,
    val showSelectProfileImageModal: Boolean = false,
    val showObjectPendingAlert: Boolean = false,
    val userData: UserData? = null
)
