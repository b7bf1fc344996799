/*
 * Holds the user-details screen state in a StateFlow and changes it by replacing it with modified
 * copies, starting from the user data stored in mPrefs. Screen events only toggle modals, set
 * field errors or request navigation. saveData sends the email and phone to the backend on the IO
 * dispatcher. A success writes the returned user back to prefs and closes both modals, validation
 * errors fill the field errors, and any other error goes out once on the events flow.
 */
package lt.solvilor.app.ui.profile.userDetails

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lt.solvilor.app.Utillies.extensions.capitalizeWords
import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.core.BaseViewModel
import lt.solvilor.app.data.ProfileData
import lt.solvilor.app.data.ProfileRequestData
import lt.solvilor.app.data.ValidationErrorData

class UserDetailsViewModel : BaseViewModel() {
    /**
     * The name is capitalized but stays null when no user is stored, while email and phone fall
     * back to empty strings.
     */
    private val _state = MutableStateFlow(
        UserDetailsState(
            name = mPrefs.userData?.name?.capitalizeWords(),
            email = mPrefs.userData?.email ?: "",
            phoneNumber = mPrefs.userData?.phone ?: ""
        )
    )
    val state = _state.asStateFlow()

    sealed interface UiEvent {
        data class Error(val message: String) : UiEvent
    }

    /**
     * With no replay and one extra buffer slot, emit does not suspend; a slow collector loses
     * older errors to newer ones, and an error emitted while nobody collects is not delivered
     * later.
     */
    private val _events = MutableSharedFlow<UiEvent>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val events = _events.asSharedFlow()

    /**
     * Each branch swaps in a copy with one field changed, so other fields, such as errors and the
     * entered contact data, are kept.
     */
    fun onUserDetailsEvent(event: UserDetailsEvent) {
        when (event) {
            UserDetailsEvent.NavigateBack ->
                _state.value =
                _state.value.copy(navigateAction = UserDetailsNavigateAction.Back)

            UserDetailsEvent.OpenEditEmailModal ->
                _state.value =
                _state.value.copy(showEditEmailModal = true)

            UserDetailsEvent.CloseEditEmailModal ->
                _state.value =
                    _state.value.copy(showEditEmailModal = false)

            UserDetailsEvent.OpenEditPhoneNumberModal ->
                _state.value =
                    _state.value.copy(showEditPhoneNumberModal = true)

            UserDetailsEvent.CloseEditPhoneNumberModal ->
                _state.value = _state.value.copy(showEditPhoneNumberModal = false)

            is UserDetailsEvent.SetEmailError ->
                _state.value =
                    _state.value.copy(emailError = event.message)

            is UserDetailsEvent.SetPhoneNumberError ->
                _state.value = _state.value.copy(phoneError = event.message)
        }
    }

    /**
     * StateFlow hands its current value to each new collector, so navigateAction must be cleared once
     * handled or the navigation repeats.
     */
    fun onNavigationActionHandled() {
        _state.value = _state.value.copy(navigateAction = null)
    }

    fun saveData(email: String, phoneNumber: String?) = viewModelScope.launch {
        // The update call runs on Dispatchers.IO, and the when then runs back in viewModelScope's
        // context.
        when (val response = withContext(Dispatchers.IO) {
            mBackendService.doProfileUpdate(
                ProfileRequestData(
                    email = email,
                    phone = phoneNumber
                )
            )
        }) {
            is BaseApi.ApiSuccessResponse -> {
                (response.data as? ProfileData)?.let {
                    mPrefs.userData = it.user
                    // The state takes the submitted values rather than the returned user, and a
                    // null phone becomes an empty string.
                    _state.value = _state.value.copy(
                        email = email,
                        phoneNumber = phoneNumber ?: "",
                        emailError = null,
                        phoneError = null,
                        showEditEmailModal = false,
                        showEditPhoneNumberModal = false
                    )
                }
            }

            is BaseApi.ApiErrorResponse -> {
                val data = response.data
                if (data is ValidationErrorData) {
                    // For example, an email entry of ["taken", "invalid"] gives "taken, invalid";
                    // a missing key gives null and clears that field's earlier error.
                    _state.value = _state.value.copy(
                        emailError = (data.error["email"])?.joinToString(", "),
                        phoneError = (data.error["phone"])?.joinToString(", ")
                    )
                } else {
                    _events.emit(UiEvent.Error(response.response))
                }
            }
        }
    }

}
