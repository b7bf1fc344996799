/*
 * Drives the screen for one user object: UI events come into onUserObjectEvent, screen state lives
 * in a StateFlow, and one-shot errors and navigation actions go out on two SharedFlows. The object
 * is always looked up by the objectUOID held in state, either in the cached mPrefs.userData or in
 * state.userObject, which updateData copies from that cache. Backend calls run on Dispatchers.IO
 * inside trackBusy, and their results are handled back in viewModelScope. SetUserObjectId has to
 * come first, because until then every lookup compares against the default objectUOID.
 */
package lt.solvilor.app.ui.profile.userObject

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.core.BaseViewModel
import lt.solvilor.app.data.DeviceType
import lt.solvilor.app.data.UserData
import lt.solvilor.app.data.UserObjectData
import lt.solvilor.app.data.UserRemoteObjectData

class UserObjectViewModel : BaseViewModel() {

    private val _state = MutableStateFlow(UserObjectState())
    val state: StateFlow<UserObjectState> = _state.asStateFlow()

    /**
     * With replay 0 and one extra buffer slot that drops the oldest value, tryEmit never suspends
     * or fails. A value sent while nobody collects is lost, and if two arrive before collection
     * only the newer one is kept.
     */
    private val _events = MutableSharedFlow<UiEvent>(replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val events: SharedFlow<UiEvent> = _events.asSharedFlow()

    // Navigation action flow
    private val _nav = MutableSharedFlow<UserObjectNavigateAction>(replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val nav: SharedFlow<UserObjectNavigateAction> = _nav.asSharedFlow()

    fun onUserObjectEvent(event: UserObjectEvent) {
        when (event) {
            is UserObjectEvent.SetUserObjectId -> {
                // The id is stored before the refresh starts, so updateData filters the reloaded
                // data by the new id.
                _state.update { it.copy(objectUOID = event.id) }
                doUpdateUserData()
            }
            UserObjectEvent.NavigateBack -> {
                _nav.tryEmit(UserObjectNavigateAction.Back)
            }
            UserObjectEvent.OpenObjectMenu -> _state.update { it.copy(showObjectMenu = true) }
            UserObjectEvent.DismissObjectMenu -> _state.update { it.copy(showObjectMenu = false) }
            UserObjectEvent.AddDevice -> {
                _state.update { it.copy(showObjectMenu = false) }
                // The menu is already closed when this lookup runs, so if no cached object
                // matches, the return leaves the menu closed and emits no navigation.
                val data = mPrefs.userData?.objects?.firstOrNull { it.uoid == _state.value.objectUOID } ?: return
                _nav.tryEmit(UserObjectNavigateAction.AddDevice(data))
            }
            UserObjectEvent.DeleteUserObject -> _state.update { it.copy(showObjectMenu = false, showDeleteObjectDialog = true) }
            UserObjectEvent.DismissDeleteObjectDialog -> _state.update { it.copy(showDeleteObjectDialog = false) }
            UserObjectEvent.ConfirmDeleteObjectDialog -> {
                // This uses state.userObject, not the cache, so nothing happens until a refresh
                // has filled it. In that case the dialog also stays open.
                _state.value.userObject?.let { doDeleteObject(it) }
            }
            UserObjectEvent.OpenObjectNameEditModal -> _state.update { it.copy(showObjectMenu = false, showEditObjectNameModal = true) }
            UserObjectEvent.DismissObjectNameEditModal -> _state.update { it.copy(showEditObjectNameModal = false) }
            is UserObjectEvent.UpdateObjectTitle -> {
                // The save runs asynchronously and the modal closes at once, whatever the backend
                // later answers.
                _state.value.userObject?.let { doUserObjectSaveProfile(it, "user_object_name", event.title) }
                _state.update { it.copy(showEditObjectNameModal = false) }
            }
            UserObjectEvent.DismissWarningMessage -> _state.update { it.copy(isSurveyInfoClosed = true) }
            // Consolidate both survey click events into single method call
            UserObjectEvent.AddObjectInfoClick, UserObjectEvent.NavigateToObjectSurvey -> startEliqSurvey()

            is UserObjectEvent.OpenCharger -> {
                // This lookup and the ones below for chargers, HVACs and the power plant do
                // nothing when the cached data has no matching object.
                val data = mPrefs.userData?.objects?.firstOrNull { it.uoid == _state.value.objectUOID }
                if (data != null) {
                    _nav.tryEmit(UserObjectNavigateAction.OpenSmartChargingCharger(data, event.id))
                }
            }
            UserObjectEvent.OpenChargers -> {
                val data = mPrefs.userData?.objects?.firstOrNull { it.uoid == _state.value.objectUOID }
                if (data != null) {
                    _nav.tryEmit(UserObjectNavigateAction.OpenSmartCharging(data))
                }
            }
            UserObjectEvent.OpenHvacs -> {
                val data = mPrefs.userData?.objects?.firstOrNull { it.uoid == _state.value.objectUOID }
                if (data != null) {
                    _nav.tryEmit(UserObjectNavigateAction.OpenHomeHvacs(data))
                }
            }
            is UserObjectEvent.OpenHomePowerPlantFromWidget -> {
                val data = mPrefs.userData?.objects?.firstOrNull { it.uoid == _state.value.objectUOID }
                if (data != null) {
                    _nav.tryEmit(UserObjectNavigateAction.OpenHomeSolarPowerSystem(userObject = data))
                }
            }
            UserObjectEvent.AddInverter -> {
                val data = mPrefs.userData?.objects?.firstOrNull { it.uoid == _state.value.objectUOID } ?: return
                _nav.tryEmit(UserObjectNavigateAction.AddInverter(data))
            }
            UserObjectEvent.OpenUsageFromWidget -> {
                _nav.tryEmit(UserObjectNavigateAction.Usage)
            }
        }
    }

    fun doUpdateUserData() = viewModelScope.launch {
        val response = trackBusy { withContext(Dispatchers.IO) { mBackendService.doGetUserData() } }
        when (response) {
            is BaseApi.ApiSuccessResponse -> {
                (response.data as? UserData)?.let { mPrefs.userData = it }
                // If the payload is not UserData, the cache is left as it was, and updateData
                // still copies from that older data.
                updateData()
            }
            is BaseApi.ApiErrorResponse -> _events.emit(UiEvent.Error(response.response))
        }
    }

    fun objectTitleToEdit(): String {
        val obj = _state.value.userObject
        // This returns only the stored profile value, with no fallback to name, so the edit field
        // starts empty even when the title shows the name.
        return obj?.getProfile("user_object_name") ?: ""
    }

    private fun updateData() {
        // Find the current object in the stored user data by UOID
        val objs = mPrefs.userData?.objects ?: return
        // When the id has no match, state is left unchanged, so an earlier userObject and title
        // stay in place.
        val obj = objs.firstOrNull { it.uoid == _state.value.objectUOID } ?: return
        _state.update { it.copy(userObject = obj, objectTitle = effectiveObjectName(obj)) }
    }

    private fun effectiveObjectName(obj: UserObjectData? = _state.value.userObject): String {
        if (obj == null) return ""
        // The title takes the first non-null value: a profile "Home" gives "Home"; no profile but
        // name "Flat" gives "Flat"; if both are null, the placeholder literal is used.
        return obj.getProfile("user_object_name") ?: obj.name ?: "{add name}"
    }

    private fun doUserObjectSaveProfile(userObjectData: UserObjectData, key: String, value: String) = viewModelScope.launch {
        val response = trackBusy { withContext(Dispatchers.IO) { mBackendService.doUserObjectProfileSave(userObjectData, key, value) } }
        when (response) {
            is BaseApi.ApiSuccessResponse -> {
                // Reload user data after a successful save
                if (response.data == "ok") doUpdateUserData()
            }
            is BaseApi.ApiErrorResponse -> _events.emit(UiEvent.Error(response.response))
        }
    }

    private fun doDeleteObject(userObject: UserObjectData) = viewModelScope.launch {
        val response = trackBusy { withContext(Dispatchers.IO) { mBackendService.doDeleteObject(userObject.uoid) } }
        when (response) {
            is BaseApi.ApiSuccessResponse -> {
                // The shared current-object holder is cleared only when it points at the deleted
                // object. postValue lets this happen from any thread.
                if (mPrefs.currentUserObjectId == userObject.uoid) {
                    mPrefs.currentUserObject.postValue(null)
                }
                // The deleted object is removed from the cached list in place, so other readers of
                // mPrefs.userData no longer see it.
                mPrefs.userData?.objects?.remove(userObject)
                _state.update { it.copy(showDeleteObjectDialog = false) }
                // The screen leaves only after a successful delete. On error the dialog stays open
                // and an Error event is emitted.
                _nav.tryEmit(UserObjectNavigateAction.Back)
            }
            is BaseApi.ApiErrorResponse -> _events.emit(UiEvent.Error(response.response))
        }
    }

    // Starts the object survey on the backend, then navigates to it
    private fun startEliqSurvey() = viewModelScope.launch {
        // The id is read once when the coroutine starts, so the request uses the object that was
        // selected at that moment.
        val uoid = _state.value.objectUOID
        val response = trackBusy {
            withContext(Dispatchers.IO) { mBackendService.doGetObjectStepProperties(uoid, "start" ) }
        }
        when (response) {
            is BaseApi.ApiSuccessResponse -> {
                // The success payload is ignored: only whether the start call succeeded decides if
                // navigation happens.
                _nav.tryEmit(UserObjectNavigateAction.ObjectSurvey)
            }
            is BaseApi.ApiErrorResponse -> {
                _events.emit(UiEvent.Error(response.response))
            }
        }
    }

    /**
     * Error carries the error response's string unchanged, for the collector to show.
     */
    sealed interface UiEvent { data class Error(val message: String) : UiEvent }

    fun hasInverter(remoteObject: UserRemoteObjectData): Boolean {
        // If devices is null, find is never called and inverter is null, so the result is false.
        val inverter = remoteObject.`object`.devices?.find { it.type == DeviceType.INVERTER }
        // Both conditions must hold: a home power plant with no INVERTER-type device gives false,
        // and so does an inverter on an object that is not a home power plant.
        return remoteObject.isHomePowerPlant() && inverter != null
    }
}
