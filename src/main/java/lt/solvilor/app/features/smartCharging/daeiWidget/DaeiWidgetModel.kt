/*
 * Drives a smart-charging widget. UI events start coroutines in viewModelScope. Each coroutine
 * either loads the device's DAEI status into a state flow or fetches a modal and hands it to the
 * parent screen through onRootEvent. Both fetches go through the inherited loadData, which takes a
 * backend call and a mapper, and they act only on a non-null result. The Factory passes only the
 * device type, id and callback, so a model it builds starts from the default empty state.
 */
package lt.solvilor.app.features.smartCharging.daeiWidget

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import lt.solvilor.app.core.ComposableBaseViewModel
import lt.solvilor.app.data.EnodeVendorType
import lt.solvilor.app.data.ModalData
import lt.solvilor.app.data.ModalLocation
import lt.solvilor.app.data.ModalType
import lt.solvilor.app.data.daei.DAEIStatus
import lt.solvilor.app.features.smartCharging.SmartChargingEvent

class DaeiWidgetModel(
    private val deviceType: EnodeVendorType,
    private val deviceId: String,
    private val onRootEvent: (SmartChargingEvent) -> Unit = {},
    initialState: DaeiWidgetState = DaeiWidgetState(),
) : ComposableBaseViewModel() {
    // Holds the single DaeiWidgetState. Changes use update, so each coroutine copies from the
    // latest value rather than a stale one.
    val _state = MutableStateFlow(initialState)
    val state = _state.asStateFlow()

    fun sendEvent(event: DaeiWidgetEvent) {
        when (event) {
            DaeiWidgetEvent.RequestDataRefresh -> viewModelScope.launch {
                    // isRefreshing is true only while a refresh's load is running; a plain
                    // RequestDataLoad never touches the flag.
                    _state.update { it.copy(isRefreshing = true) }
                    load()
                    _state.update { it.copy(isRefreshing = false) }
                }

            DaeiWidgetEvent.RequestDataLoad -> viewModelScope.launch {
                    load()
                }

            // Dismissing needs no work in the model, so the event is accepted and ignored.
            DaeiWidgetEvent.DismissInfo -> Unit

            is DaeiWidgetEvent.ShowInfo -> viewModelScope.launch {
                    // Missing contract comes first, then missing consent, otherwise the balance
                    if (event.record.contractDate == null) {
                        loadModal(ModalLocation.DAEI_CONTRACT)
                    } else if (event.record.esoConsent == false) {
                        loadModal(ModalLocation.DAEI_CONSENT)
                    } else {
                        loadModal(ModalLocation.DAEI_BALANCE)
                    }
                }

            DaeiWidgetEvent.ShowSetup -> viewModelScope.launch {
                loadModal(ModalLocation.DAEI_SETUP_CHARGER)
            }
        }
    }

    suspend fun loadModal(modalLocation: ModalLocation) {
        loadData(
            backendCall = {
                mBackendService?.doGetModalsByLocation(modalLocation)
            },
            mapper = { result ->
                (result.data as List<*>).filterIsInstance<ModalData>().firstOrNull {
                    // If no returned modal is a bottom sheet, firstOrNull gives null and no
                    // OpenModal event is sent.
                    it.modalType == ModalType.BOTTOM_SHEET
                }
            },
        )?.let { modalResult ->
            onRootEvent(
                SmartChargingEvent.OpenModal(modalResult)
            )
        }
    }

    suspend fun load() {
        loadData(
            {
                mBackendService?.doGetDaeiStatus(
                    deviceType = deviceType,
                    devicedId = deviceId,
                )
            },
            false,
            { result ->
                result.data as DAEIStatus
            },
        )?.let { result ->
            if (result.isEnabled) {
                // When the status is disabled, the records are cleared to null, the same value the
                // state holds before any load.
                _state.update { it.copy(daeiStatus = result.records) }
            } else {
                _state.update { it.copy(daeiStatus = null) }
            }
        }
    }

    class Factory(
        private val deviceType: EnodeVendorType,
        private val deviceId: String,
        private val onRootEvent: (SmartChargingEvent) -> Unit = {},
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass == DaeiWidgetModel::class.java) {
                @Suppress("UNCHECKED_CAST")
                return DaeiWidgetModel(
                    deviceType = deviceType,
                    deviceId = deviceId,
                    onRootEvent = onRootEvent,
                ) as T
            }
            // Any other class requested from this factory is rejected.
            throw IllegalArgumentException("Unknown ViewModel: $modelClass")
        }
    }
}
