/*
 * Immutable snapshot of the user-details screen: a pending navigation action, modal flags, contact
 * fields and field errors.
 */
package lt.solvilor.app.ui.profile.userDetails

/**
 * Defaults mean no navigation, both modals closed, empty email and phone, and no errors.
 */
data class UserDetailsState(
    val navigateAction: UserDetailsNavigateAction? = null,
    val showEditPhoneNumberModal: Boolean = false,
    val showEditEmailModal: Boolean = false,
    val name: String? = null,
    val email: String = "",
    val phoneNumber: String = "",
    val emailError: String? = null,
    val phoneError: String? = null,
)
