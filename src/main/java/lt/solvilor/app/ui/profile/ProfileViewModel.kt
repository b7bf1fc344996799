/*
 * Drives the profile screen: one immutable ProfileState sits in a StateFlow, and outcomes that
 * should fire only once, such as logout or account deletion, go out on a separate SharedFlow.
 * Screen input arrives through sendEvent and handleWidgetAction. Most of it sets a navigateAction,
 * which the screen performs and then clears with onNavigationActionHandled. The backend calls go
 * through loadData, write successful results into mPrefs and the state, and updateData rebuilds
 * the state from mPrefs on init and after each user-data refresh.
 */
package lt.solvilor.app.ui.profile

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import lt.solvilor.app.core.ComposableBaseViewModel
import lt.solvilor.app.core.NavContext
import lt.solvilor.app.data.UserData
import lt.solvilor.app.feature.menu.menu.components.Link
import lt.solvilor.app.service.retrofit.Widget
import lt.solvilor.app.service.retrofit.WidgetActionType

class ProfileViewModel(
    val initialState: ProfileState = ProfileState(),
) : ComposableBaseViewModel() {

    companion object {
        val TAG = "ProfileViewModel"
    }

    /**
     * With replay 0 a collector that subscribes after an emit never sees that event. The one-slot
     * buffer with DROP_OLDEST means emit never suspends. If two events arrive before collection,
     * only the newer one is kept.
     */
    private val _events =
        MutableSharedFlow<UiEvent>(replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val events: SharedFlow<UiEvent> = _events.asSharedFlow()

    /**
     * Holds initialState only until the init block's updateData overwrites fields from mPrefs.
     */
    private val _state = MutableStateFlow(initialState)
    val state: StateFlow<ProfileState> = _state.asStateFlow()

    init {
        updateData()
    }

    /**
     * Rebuilds the state from the stored user data. Most fields change only when the stored value
     * is non-null, but gender and avatarName are always replaced, even with null. Every call
     * also starts a new widget fetch.
     */
    fun updateData() {
        mPrefs?.userData?.let { uData ->
            _state.update { it.copy(userData = uData) }
        }

        // Rejected objects are dropped before display. If objects is null, the previous list
        // stays, which is initialState's on the first call.
        mPrefs?.userData?.objects?.let { uObjects ->
            _state.value =
                _state.value.copy(userObjects = uObjects.filter { !it.isRejected })
        }

        _state.value = _state.value.copy(gender = mPrefs?.userData?.gender)
        mPrefs?.userData?.greeting?.let {
            _state.value = _state.value.copy(greetingName = it)
        }
        mPrefs?.userData?.email?.let {
            _state.value = _state.value.copy(userEmail = it)
        }

        _state.value = _state.value.copy(
            avatarName = mPrefs?.userData?.getSetting("USER_AVATAR_ICON_NAME")
        )

        // Only ever cleared here, never set back to true, so once hidden the message stays hidden
        // for this ViewModel.
        if (mPrefs?.userData?.solvilorCode != null) {
            _state.value = _state.value.copy(
                showNotVerifiedMessage = false
            )
        }

        // The fetch runs asynchronously, so updateData returns before the widgets arrive. Calling
        // it twice starts two fetches, and whichever finishes last sets the widgets.
        viewModelScope.launch {
            doGetWidgets()
        }
    }

    // --- UI Events ---
    fun sendEvent(event: ProfileScreenEvent, link: String? = null) {
        when (event) {
            is ProfileScreenEvent.WidgetAction -> {
                // A LINK action with a null link changes nothing, because no navigateAction is
                // set.
                if (event.action == WidgetActionType.LINK) {
                    // If action is a link use value form action data.
                    link?.let {
                        _state.value =
                            _state.value.copy(
                                navigateAction = ProfileNavigateAction.Link(it)
                            )
                    }
                } else {
                    _state.value =
                        _state.value.copy(navigateAction = ProfileNavigateAction.WidgetAction(event.action))
                }
            }

            ProfileScreenEvent.AddUserObjectClick -> _state.value =
                _state.value.copy(navigateAction = ProfileNavigateAction.AddUserObject)

            ProfileScreenEvent.AddVehicleClick -> _state.value =
                _state.value.copy(navigateAction = ProfileNavigateAction.AddVehicle)

            ProfileScreenEvent.ConfirmLogOut -> {
                // The dialog is closed inside the coroutine, and doLogoutUser then launches its
                // own coroutine, so this one ends without waiting for the logout call.
                viewModelScope.launch {
                    _state.value = _state.value.copy(
                        showLogoutProfileDialog = false
                    )
                    doLogoutUser()
                }
            }

            ProfileScreenEvent.LogOutClick -> _state.value =
                _state.value.copy(showLogoutProfileDialog = true)

            ProfileScreenEvent.ConfirmDeleteProfile -> {
                // The dialog closes at once, before the delete request is made, so a failed delete
                // leaves no dialog open and emits no event.
                _state.value = _state.value.copy(
                    showDeleteProfileDialog = false
                )
                doDeleteUser()
            }

            ProfileScreenEvent.DeleteProfileClick -> _state.value =
                _state.value.copy(showDeleteProfileDialog = true)

            ProfileScreenEvent.AuthenticateProfile -> _state.value =
                _state.value.copy(navigateAction = ProfileNavigateAction.ExternalAuth)

            is ProfileScreenEvent.NavigateToUserObject -> _state.value =
                _state.value.copy(navigateAction = ProfileNavigateAction.UserObject(event.objectId))

            ProfileScreenEvent.ChangeProfileImage -> {
                _state.value = _state.value.copy(
                    showSelectProfileImageModal = true,
                )
            }

            is ProfileScreenEvent.SaveProfileImage -> {
                // The modal stays open until the save succeeds. On failure both the modal and
                // avatarName stay unchanged.
                viewModelScope.launch {
                    doUserSettingsSave(
                        key = "USER_AVATAR_ICON_NAME",
                        value = event.name
                    )
                }
            }

            ProfileScreenEvent.AddGridioVehicleClick -> {
                _state.value = _state.value.copy(
                    navigateAction = ProfileNavigateAction.AddGridioVehicle,
                )
            }

            ProfileScreenEvent.DismissLogOut -> {
                _state.value = _state.value.copy(
                    showLogoutProfileDialog = false
                )
            }
            ProfileScreenEvent.DismissDeleteProfile -> {
                _state.value = _state.value.copy(
                    showDeleteProfileDialog = false
                )
            }
            ProfileScreenEvent.DismissChangeProfileImageModal -> {
                _state.value = _state.value.copy(
                    showSelectProfileImageModal = false,
                )
            }
            ProfileScreenEvent.NavigateBack -> {
                _state.value = _state.value.copy(
                    navigateAction = ProfileNavigateAction.Back
                )
            }

            ProfileScreenEvent.NavigateToGridio -> {
                _state.value = _state.value.copy(
                    navigateAction = ProfileNavigateAction.Gridio,
                )
            }

            ProfileScreenEvent.HideObjectPendingAlert -> {
                _state.value = _state.value.copy(
                    showObjectPendingAlert = false,
                )
            }
            ProfileScreenEvent.ShowObjectPendingAlert -> {
                _state.value = _state.value.copy(
                    showObjectPendingAlert = true,
                )
            }

            is ProfileScreenEvent.NavigateToSmartCharging -> {
                _state.value = _state.value.copy(
                    navigateAction = ProfileNavigateAction.SmartCharging(event.device),
                )
            }
        }
    }

    /**
     * Only these two action types become local navigation. Every other type goes to the base class
     * handler.
     */
    override fun handleWidgetAction(link: Link, navCtx: NavContext?) {
        when (link.actionType) {
            WidgetActionType.PROFILE_INFORMATION,
            WidgetActionType.LOGIN_AND_SECURITY -> {
                _state.value =
                    _state.value.copy(navigateAction = ProfileNavigateAction.WidgetAction(link.actionType))
            }

            else -> super.handleWidgetAction(link, navCtx)
        }
    }

    /**
     * Must be called after each navigation is done. StateFlow skips values equal to the current
     * one, so setting the same action again without clearing it would not reach the screen.
     */
    fun onNavigationActionHandled() {
        _state.value = _state.value.copy(navigateAction = null)
    }

    // --- Data Loading ---
    fun doUpdateUserData(): Job = viewModelScope.launch {
        // Returns the Job so a caller can wait for or cancel the refresh. A null result from
        // loadData leaves prefs and state untouched. On success the stored userData is replaced,
        // and updateData rebuilds the state and fetches the widgets again.
        loadData(
            backendCall = { mBackendService?.doGetUserData() },
            mapper = { response -> response.data as UserData }
        )?.let { userData ->
            mPrefs?.userData = userData
            updateData()
        }
    }

    private suspend fun doGetWidgets() {
        // The mapper gives null when data is not a List, which leaves the widgets unchanged.
        // Elements that are not Widget are dropped, so a list of three with one foreign element
        // yields two widgets.
        loadData(
            backendCall = { mBackendService?.doGetWidgets("profile") },
            mapper = { response -> (response.data as? List<*>)?.filterIsInstance<Widget>() }
        )?.let { widgets ->
            _state.update {
                it.copy(
                    widgets = widgets
                )
            }
        }
    }


    /**
     * Although marked suspend, this returns the launched Job immediately. LogOutSuccess is emitted
     * only when loadData yields a non-null String. A null fcmToken is passed on as is.
     */
    private suspend fun doLogoutUser() = viewModelScope.launch {
        val response =
            loadData(
                backendCall = { mBackendService?.doLogout(mPrefs?.fcmToken) },
                mapper = { response -> response.data as? String }
            )

        response?.let {
            _events.emit(UiEvent.LogOutSuccess)
        }
    }

    suspend fun doUserSettingsSave(key: String, value: String) {
        // A result of any non-null String counts as success, and only then are the local setting
        // and the state updated. The setting is written into the userData object held by mPrefs,
        // and updateData later reads avatarName from that same key.
        loadData(
            backendCall = { mBackendService?.doUserSettingsSave(key, value) },
            mapper = { response -> response.data as? String }
        )?.let { _ ->
            mPrefs?.let { prefs ->
                prefs.userData?.let { userData ->
                    userData.setSetting(key, value)
                }
            }
            _state.value =
                _state.value.copy(
                    avatarName = value,
                    showSelectProfileImageModal = false,
                )
        }
    }

    /**
     * This follows the same pattern as logout. DeleteAccountSuccess is emitted only on a non-null
     * String result, and on a null result nothing is emitted and the state is not touched.
     */
    private fun doDeleteUser() = viewModelScope.launch {
        val response =
            loadData(
                backendCall = { mBackendService?.doDeleteUser() },
                mapper = { response -> response.data as? String }
            )

        response?.let {
            _events.emit(UiEvent.DeleteAccountSuccess)
        }
    }

    /**
     * These are outcomes sent through events rather than state, so each one reaches an active
     * collector once and does not persist.
     */
    sealed interface UiEvent {
        object LogOutSuccess : UiEvent
        data class Error(val message: String) : UiEvent
        object DeleteAccountSuccess : UiEvent
    }
}
