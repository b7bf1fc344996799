/*
 * Drives a list screen of HVAC units for the object given by uoid, turning HvacListEvent values
 * into StateFlow updates and one-shot HvacListEffect emissions. Loading fetches the object's HVACs
 * on the IO dispatcher. On a first load with none found, it fetches the object's HVAC-category
 * devices and then either auto-adds a single device, offers a selection, or navigates to vendor
 * integration. Each fetch sets isLoading and clears it in a finally block. load will not start
 * while isLoading or the base class's isBusy is set.
 */
package lt.solvilor.app.features.hvac.list

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.core.ComposableBaseViewModel
import lt.solvilor.app.data.CoreDeviceDTO
import lt.solvilor.app.data.EnodeVendorCategory
import lt.solvilor.app.data.HvacData

class HvacListViewModel(
    val uoid: Int,
    val addressOrName: String,
    val initialState: HvacListState = HvacListState()
) : ComposableBaseViewModel() {

    /**
     * All writes go through update, an atomic compare-and-set, so concurrent coroutines do not
     * overwrite each other's copies.
     */
    val _state = MutableStateFlow(initialState)
    val state: StateFlow<HvacListState> = _state.asStateFlow()

    /**
     * With no replay or buffer, an effect emitted while nothing collects is dropped, and emit
     * waits for active collectors.
     */
    val _effects = MutableSharedFlow<HvacListEffect>()
    val effects = _effects.asSharedFlow()

    var integrateVendorOnStart = false

    fun onEvent(event: HvacListEvent) {
        when (event) {
            HvacListEvent.Load -> load()
            HvacListEvent.LoadDevicesSelection -> loadDeviceSelection()
            HvacListEvent.RefreshRequested -> {
                // load clears isRefreshing again, either in its finally or straight away if its
                // guard skips the reload.
                _state.update { it.copy(isRefreshing = true) }
                load()
            }
            is HvacListEvent.HvacTapped -> viewModelScope.launch {
                _effects.emit(
                    HvacListEffect.Navigate(
                        HvacListNavigateAction.HvacScreen(
                            id = event.id,
                            title = event.title
                        )
                    )
                )
            }
            HvacListEvent.AddHvacTapped -> {
                viewModelScope.launch {
                    // detectNextAddDeviceStep launches its own coroutine, so this outer one ends
                    // right after starting it.
                    detectNextAddDeviceStep()
                }
            }
            HvacListEvent.DeletionSuccessModalShown -> _state.update { it.copy(isDeletionSuccessModalVisible = true) }
            HvacListEvent.DeletionSuccessModalDismissed -> _state.update { it.copy(isDeletionSuccessModalVisible = false) }
            HvacListEvent.CloseDeviceSelection -> {
                // Setting null clears the selection list that the device fetches fill.
                _state.update { it.copy(devicesToSelect = null) }
            }
        }
    }

    /**
     * If any fetched device has isAdded false, the whole list, already added ones included, is
     * offered for selection. If every device is added, or there are none, the user is sent to
     * vendor integration. For example, 3 devices with 1 unadded gives a selection of all 3. A
     * failed fetch (null) changes only the loading flag.
     */
    private fun detectNextAddDeviceStep() = viewModelScope.launch {
        _state.update { it.copy(isLoading = true) }

        try {
            val devices = loadDevices()
            if (devices != null) {
                val missing = devices.filterNot { it.isAdded }

                if (missing.isNotEmpty()) {
                    _state.update { it.copy(devicesToSelect = devices) }
                } else {
                    // check vendors
                    _effects.emit(
                        HvacListEffect.Navigate(HvacListNavigateAction.IntegrateVendor)
                    )
                }
            }
        } finally {
            _state.update { it.copy(isLoading = false) }
        }
    }

    private fun loadDeviceSelection() = viewModelScope.launch {
        _state.update { it.copy(isLoading = true) }

        try {
            val devices = loadDevices()
            if (devices != null) {
                val missing = devices.filterNot { it.isAdded }

                // Exactly one unadded device is added without asking. Otherwise any non-empty list
                // is offered, even when nothing is left to add.
                if (missing.size == 1) {
                    // only 1 - autoselect and skip device selection step
                    launch {
                        addDevice(missing.first().id)
                        onEvent(HvacListEvent.Load)
                    }
                } else if (devices.isNotEmpty()) {
                    _state.update { it.copy(devicesToSelect = devices) }
                }
            }
        } finally {
            _state.update { it.copy(isLoading = false, isFirstLoad = false, isRefreshing = false) }
        }
    }

    private fun load() = viewModelScope.launch {
        // This skips overlapping reloads. isRefreshing must be cleared here because the finally
        // below is not reached.
        if (_state.value.isLoading || isBusy.value) {
            _state.update { it.copy(isRefreshing = false) }
            return@launch
        }
        _state.update { it.copy(isLoading = true) }

        try {
            val hvacs = loadHvacs()

            // A failed response shows an empty list rather than keeping the previous one.
            _state.update { it.copy(hvacs = hvacs ?: listOf()) }

            // Device discovery runs only on the first load and only when no HVACs came back. For
            // example, a later refresh that returns 0 HVACs stops here.
            if (hvacs != null && hvacs.isNotEmpty() || !state.value.isFirstLoad) return@launch

            val devices = loadDevices()

            if (devices != null) {
                // A single device is added and the list reloaded, several are offered for
                // selection, and none leads to vendor integration. A failed fetch (null) leaves
                // the empty list as is.
                if (devices.size == 1) {
                    // only 1 - autoselect and skip device selection step
                    launch {
                        addDevice(devices.first().id)
                        onEvent(HvacListEvent.Load)
                    }
                } else if (devices.isNotEmpty()) {
                    _state.update { it.copy(devicesToSelect = devices) }
                } else {
                    // check vendors
                    _effects.emit(
                        HvacListEffect.Navigate(HvacListNavigateAction.IntegrateVendor)
                    )
                }
            }
        } finally {
            // isFirstLoad turns false after the first attempt whatever its outcome, so discovery
            // never runs again.
            _state.update { it.copy(isLoading = false, isFirstLoad = false, isRefreshing = false) }
        }
    }

    /**
     * Casts the success payload to an array and keeps only HvacData entries. An error response
     * emits ShowError and yields null, and any other result yields null with no effect.
     */
    private suspend fun loadHvacs(): List<HvacData>? =
        when (val response =
            trackBusy {
                withContext(Dispatchers.IO) {
                    mBackendService?.doGetObjectHvacs(
                        uoid.toString()
                    )
                }
            }) {
            is BaseApi.ApiSuccessResponse -> (response.data as Array<*>).filterIsInstance<HvacData>()
            is BaseApi.ApiErrorResponse -> {
                _effects.emit(HvacListEffect.ShowError(response.response))
                null
            }
            else -> null
        }

    /**
     * The response is ignored, so a failed add is not reported and callers reload anyway.
     */
    private suspend fun addDevice(inverterId: String) {
        when (val response =
            trackBusy {
                withContext(Dispatchers.IO) {
                    mBackendService?.doAddObjectDevices(
                        uoid.toString(),
                        arrayOf(inverterId),
                        EnodeVendorCategory.HVACS
                    )
                }
            }) {
            else -> Unit
        }
    }

    /**
     * Works the same way as loadHvacs, but keeps only CoreDeviceDTO entries from the HVAC device
     * category.
     */
    private suspend fun loadDevices(): List<CoreDeviceDTO>? =
        when (val response =
            trackBusy {
                withContext(Dispatchers.IO) {
                    mBackendService?.doGetObjectDevices(
                        uoid.toString(), EnodeVendorCategory.HVACS
                    )
                }
            }) {
            is BaseApi.ApiSuccessResponse -> (response.data as Array<*>).filterIsInstance<CoreDeviceDTO>()
            is BaseApi.ApiErrorResponse -> {
                _effects.emit(HvacListEffect.ShowError(response.response))
                null
            }
            else -> null
        }
}
