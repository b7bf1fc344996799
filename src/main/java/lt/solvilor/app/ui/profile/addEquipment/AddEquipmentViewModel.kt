/*
 * Drives an add-equipment screen. UI events arrive in onAddEquipmentEvent, which either toggles
 * alert flags in the state flow or emits one-off navigation and error effects on a shared flow.
 * Every add-device navigation needs a selected object, which is set earlier through the
 * SetUserObject event; with none set, those taps do nothing. deleteInverter removes the object's
 * inverter on the backend, reloads user data through doUpdateUserData, and then sends the user on
 * to add a new inverter for the refreshed object.
 */
package lt.solvilor.app.ui.profile.addEquipment

import android.content.Context
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.core.ComposableBaseViewModel
import lt.solvilor.app.data.UserData
import lt.solvilor.app.data.UserObjectData

class AddEquipmentViewModel : ComposableBaseViewModel() {

    private val _state = MutableStateFlow(AddEquipmentState())
    val state: StateFlow<AddEquipmentState> = _state.asStateFlow()
    /**
     * With one extra buffer slot and DROP_OLDEST, tryEmit never suspends and always succeeds; if
     * effects pile up faster than they are collected, the oldest one is discarded.
     */
    private val _effects = MutableSharedFlow<AddEquipmentEffect>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val effects = _effects.asSharedFlow()

    /**
     * This stays null until SetUserObject arrives, and each successful refresh in doUpdateUserData
     * replaces it.
     */
    private var currentObject: UserObjectData? = null

    fun onAddEquipmentEvent(event: AddEquipmentEvent) {
        when (event) {
            AddEquipmentEvent.AddHvacTapped -> {
                currentObject?.let { currObject ->
                    _effects.tryEmit(AddEquipmentEffect.Navigate(AddEquipmentNavigateAction.AddHvac(currObject)))
                }
            }

            AddEquipmentEvent.AddInverterTapped -> {
                // The checks run in this order: no home power plant shows the can't-add alert; an
                // object that has both a plant and an inverter shows the change alert; only an
                // object with a plant and no inverter navigates.
                if (canAddWidget()) {
                    if (hasInverter()) {
                        _state.update { it.copy(showChangeInverterAlert = true) }
                    } else {
                        currentObject?.let { currObject ->
                            _effects.tryEmit(AddEquipmentEffect.Navigate(AddEquipmentNavigateAction.AddInverter(currObject)))
                        }
                    }
                } else {
                    _state.update { it.copy(showCantAddInverterAlert = true) }
                }
            }

            AddEquipmentEvent.AddChargerTapped -> {
                currentObject?.let { currObject ->
                    _effects.tryEmit(AddEquipmentEffect.Navigate(AddEquipmentNavigateAction.AddCharger(currObject)))
                }
            }

            AddEquipmentEvent.CloseCantAddInverterAlert -> {
                _state.update { it.copy(showCantAddInverterAlert = false) }
            }

            AddEquipmentEvent.CloseChangeInverterAlert -> {
                _state.update { it.copy(showChangeInverterAlert = false) }
            }

            AddEquipmentEvent.NavigateBack -> {
                _effects.tryEmit(AddEquipmentEffect.Navigate(AddEquipmentNavigateAction.Back))
            }

            is AddEquipmentEvent.SetUserObject -> {
                currentObject = event.id
            }
        }
    }

    private fun canAddWidget(): Boolean {
        // A null object counts as false, so tapping with nothing selected shows the can't-add
        // alert.
        return currentObject?.hasHomePowerPlant() ?: false
    }

    private fun hasInverter(): Boolean {
        return currentObject?.hasInverter() ?: false
    }

    // Reloads user data and re-selects the current object from the fresh list.
    fun doUpdateUserData() = viewModelScope.launch {
        // If mBackendService is null, the response is null, neither branch runs, and the selection
        // is left unchanged.
        val response = trackBusy { withContext(Dispatchers.IO) { mBackendService?.doGetUserData() } }
        if (response is BaseApi.ApiSuccessResponse && response.data is UserData) {
            val data: UserData = response.data
            // The fresh data is saved to mPrefs before the selection is resolved again against it.
            mPrefs?.userData = data
            // No object stays selected if none in the fresh list has the current uoid, including
            // when no object was set.
            currentObject = data.objects.firstOrNull { it.uoid == currentObject?.uoid }
        } else if (response is BaseApi.ApiErrorResponse) {
            _effects.emit(AddEquipmentEffect.ShowError(response.response))
        }
    }

    fun deleteInverter() {
        val inverterId = currentObject?.getInverter()?.externalId
        // With no inverter id, or while isLoading or isBusy is set, the call does nothing, so
        // repeated taps cannot start overlapping deletes.
        if (inverterId != null && !_state.value.isLoading && !isBusy.value) {
            viewModelScope.launch {
                _state.update { it.copy(isLoading = true) }
                val response = trackBusy { withContext(Dispatchers.IO) { mBackendService?.doDeleteInverter(inverterId) } }
                if (response is BaseApi.ApiSuccessResponse) {
                    // doUpdateUserData launches its own coroutine and is joined, so the
                    // navigation below sees currentObject after the refresh finishes.
                    doUpdateUserData().join()
                    // If the refresh failed or dropped the object, currentObject is null here and
                    // no navigation happens.
                    currentObject?.let { obj ->
                        _effects.tryEmit(
                            AddEquipmentEffect.Navigate(
                                AddEquipmentNavigateAction.AddInverter(obj)
                            )
                        )
                    }
                } else if (response is BaseApi.ApiErrorResponse) {
                    _effects.emit(AddEquipmentEffect.ShowError(response.response))
                }
                // This runs on the success, error and null-response paths alike, so the loading
                // flag is always cleared.
                _state.update { it.copy(isLoading = false) }
            }
        }
    }

    fun objectName(context: Context): String {
        // With no object selected, this returns an empty string.
        return currentObject?.formatNameTitle(context) ?: ""
    }
}
