/*
 * Sealed set of user-details screen events: parameterless objects for going back and opening or
 * closing the phone and email edit modals, plus two data classes that carry a nullable error
 * message.
 */
package lt.solvilor.app.ui.profile.userDetails

sealed interface UserDetailsEvent {
    object NavigateBack : UserDetailsEvent
    object OpenEditPhoneNumberModal : UserDetailsEvent
    object CloseEditPhoneNumberModal : UserDetailsEvent
    object OpenEditEmailModal : UserDetailsEvent
    object CloseEditEmailModal : UserDetailsEvent
    data class SetEmailError(val message: String?) : UserDetailsEvent
    data class SetPhoneNumberError(val message: String?) : UserDetailsEvent
}
