/*
 * Runs the smart-charging screen's logic. The screen sends SmartChargingEvent values to
 * dispatchEvent, which either handles them here or passes them on unchanged through the event flow
 * for the screen to act on. Handled events call the backend through loadData and write into the
 * state flow. Handlers may dispatch further events, so one action can end as several emissions,
 * such as an automatic device add followed by a data-load request and a navigation. The uoid from
 * the factory picks the user object at construction and scopes every device fetch and add.
 */
package lt.solvilor.app.features.smartCharging

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import lt.solvilor.app.core.ComposableBaseViewModel
import lt.solvilor.app.core.ErrorData
import lt.solvilor.app.core.UiText
import lt.solvilor.app.data.CoreDeviceDTO
import lt.solvilor.app.data.EnodeVendorCategory
import lt.solvilor.app.data.EnodeVendorType
import lt.solvilor.app.data.ModalData
import lt.solvilor.app.data.ModalLocation
import lt.solvilor.app.data.ModalType
import lt.solvilor.app.data.enode.LocationData
import lt.solvilor.app.data.enode.VehicleChargingPolicy
import lt.solvilor.app.features.smartCharging.home.DevicesToSelectData

class SmartChargingViewModel(
    val uoid: Int? = null
) : ComposableBaseViewModel() {

    /**
     * Created with no replay and no buffer. Emit suspends until every current collector has taken
     * the event, and an event emitted while nothing collects is dropped rather than kept for a
     * later collector.
     */
    private val _event: MutableSharedFlow<SmartChargingEvent> = MutableSharedFlow()
    val event: SharedFlow<SmartChargingEvent> = _event.asSharedFlow()

    /**
     * It is public next to the read-only view. Every write in this class goes through update with
     * copy, so handlers running in separate coroutines change only the fields they name.
     */
    val _state = MutableStateFlow(SmartChargingState())
    val state: StateFlow<SmartChargingState> = _state.asStateFlow()

    /**
     * userObjectData is set only when a uoid is given and a stored user object with that uoid
     * exists. Otherwise it keeps the default from SmartChargingState.
     */
    init {
        // The stored objects are read once, at construction, and nothing later in this class
        // writes userObjectData again.
        uoid?.let { uoid ->
            val userObject = mPrefs?.userData?.objects
                ?.find { it.uoid == uoid }
            if (userObject != null) {
                _state.update { it.copy(
                    userObjectData = userObject,
                ) }
            }
        }
    }

    /**
     * Each call runs in its own viewModelScope coroutine, so callers never block and handlers for
     * different events can interleave. Singleton events are matched by equality and data-carrying
     * ones by type. The first matching branch wins, and any event without a branch is emitted on
     * the event flow.
     */
    fun dispatchEvent(event: SmartChargingEvent) {
        viewModelScope.launch {
            when {
                event == SmartChargingEvent.OpenHelp -> {
                    // Only the first bottom-sheet modal for this location is used. If none matches
                    // or the load gives null, nothing is emitted.
                    val helpModal = loadData({
                        mBackendService?.doGetModalsByLocation(
                            location = ModalLocation.SMART_CHARGING
                        )
                    }) {
                        (it.data as List<*>).filterIsInstance<ModalData>()
                            .find { it.modalType == ModalType.BOTTOM_SHEET }
                    }
                    helpModal?.let {
                        _event.emit(SmartChargingEvent.OpenModal(it))
                    }
                }

                // Resets the picker data that the AddDevice and NewVendorIntegrated branches set.
                event == SmartChargingEvent.ClearDeviceSelection -> {
                    _state.update { it.copy(
                        devicesToSelect = null,
                    ) }
                }

                event is SmartChargingEvent.ReAddDevice -> {
                    // Re-enters dispatchEvent as an AddDevice built from the vendor type alone, so
                    // it runs through the branch below in a new coroutine.
                    dispatchEvent(SmartChargingEvent.AddDevice(event.vendorType))
                }
                event is SmartChargingEvent.AddDevice -> {
                    // This child coroutine belongs to the outer launch, so return@launch ends only
                    // this handler.
                    launch {
                        // An AddDevice that already carries a device list is not fetched again; the
                        // picker gets that list. Only an AddDevice without devices triggers the
                        // lookup.
                        if (event.devices != null) {
                            _state.update { it.copy(
                                devicesToSelect = DevicesToSelectData(
                                    enodeVendorType = event.vendorType,
                                    devices = event.devices
                                )
                            ) }
                            return@launch
                        }

                        val devices = loadData({
                            // A vendor type with no category ends the load with null, and the
                            // elvis operator below then leaves the branch without touching state.
                            val vendorCategory = event.vendorType.category() ?: return@loadData null
                            mBackendService?.doGetObjectDevices(
                                uoid = uoid.toString(),
                                vendorType = vendorCategory,
                            )
                        }) {
                            (it.data as Array<*>).filterIsInstance<CoreDeviceDTO>()
                        } ?: return@launch

                        // For example, a fetch that returns no devices, or three devices all
                        // marked isAdded, leaves nothing to pick. IntegrateVendor has no branch
                        // here, so it reaches the screen through the event flow.
                        if (devices.isEmpty() || devices.all { it.isAdded }) {
                            dispatchEvent(SmartChargingEvent.IntegrateVendor(
                                vendorType = event.vendorType
                            ))
                        } else {
                            _state.update { it.copy(
                                devicesToSelect = DevicesToSelectData(
                                    enodeVendorType = event.vendorType,
                                    devices = devices
                                )
                            ) }
                        }
                    }
                }
                event is SmartChargingEvent.NewVendorIntegrated -> {
                    launch {
                        val devices = loadData({
                            val vendorCategory = event.vendorType.category() ?: return@loadData null
                            mBackendService?.doGetObjectDevices(
                                uoid = uoid.toString(),
                                vendorType = vendorCategory,
                            )
                        }) {
                            (it.data as Array<*>).filterIsInstance<CoreDeviceDTO>()
                        } ?: return@launch

                        // For example, three devices with one not yet added lead to an automatic
                        // add. With two not added, the picker gets all three, including the added
                        // one. With none left to add, state is not changed.
                        val devicesToSelect = devices.filter { !it.isAdded }

                        // If a single device is not added yet, add it
                        if (devicesToSelect.size == 1) {
                            launch {
                                // addDevice suspends, so the reload and navigation below wait for
                                // the add to finish. They still run whether or not it returned a
                                // device.
                                addDevice(
                                    deviceId = devicesToSelect.first().id,
                                    vendor = event.vendorType.category(),
                                )
                                // RequestDataLoad and Navigate have no branch of their own, so
                                // both reach the screen as emitted events. Navigation happens only
                                // for VEHICLE or CHARGER; for any other vendor type, handling
                                // stops after the reload.
                                dispatchEvent(SmartChargingEvent.RequestDataLoad)
                                if (event.vendorType == EnodeVendorType.VEHICLE) {
                                    dispatchEvent(
                                        SmartChargingEvent.Navigate(
                                            path = SmartChargingNavigatePath.VehicleLocationsSetup(
                                                deviceId = devicesToSelect.first().id
                                            )
                                        )
                                    )
                                } else if (event.vendorType == EnodeVendorType.CHARGER) {
                                    dispatchEvent(
                                        SmartChargingEvent.Navigate(
                                            path = SmartChargingNavigatePath.ChargerLocationsSetup(
                                                deviceId = devicesToSelect.first().id
                                            )
                                        )
                                    )
                                }
                            }
                        } else {
                            if (devicesToSelect.isNotEmpty()) {
                                _state.update { it.copy(
                                    devicesToSelect = DevicesToSelectData(
                                        enodeVendorType = event.vendorType,
                                        devices = devices
                                    )
                                ) }
                            }
                        }
                    }
                }
                event is SmartChargingEvent.EnableVehicleSmartCharging -> {
                    launch {
                        // A null result, for example when the data is not an array, is not treated
                        // as having no locations. Only a successful empty list blocks enabling.
                        val locations = loadData({
                            mBackendService?.doGetEnodeLocations()
                        }, false) {
                            (it.data as? Array<*>)?.filterIsInstance<LocationData>()
                        }
                        if (locations != null && locations.isEmpty()) {
                            // Open error
                            event.onError(
                                ErrorData(
                                    description = UiText.ResourceString(
                                        lt.solvilor.app.R.string.smart_charging_enable_failed_no_locations_desc
                                    ),
                                    acceptButtonTitle = UiText.ResourceString(
                                        lt.solvilor.app.R.string.smart_charging_action_add_location
                                    ),
                                    dismissButtonTitle = UiText.ResourceString(
                                        lt.solvilor.app.R.string.action_close
                                    ),
                                    acceptCallback = {
                                        event.onOpenLocations()
                                    },
                                )
                            )
                            // onDone(false) is called after onError so the caller gets both the
                            // error and the outcome. The return skips the enable request.
                            event.onDone(false)
                            return@launch
                        }

                        val result = loadData({
                            // The deadline, minimum charge target and battery reserve are sent
                            // exactly as the device in the event holds them.
                            mBackendService?.doEnableVehicleChargingPolicy(
                                deviceId = event.device.id,
                                deadline = event.device.chargingPolicyDeadline,
                                minimumChargeTarget = event.device.chargingPolicyMinimumChargeTarget,
                                batteryReserve = event.device.chargingPolicyBatteryReserve,
                            )
                        }, false) {
                            (it.data as? List<*>)?.filterIsInstance<VehicleChargingPolicy>()
                        }
                        // Any non-null list counts as success, even an empty one. Data that is not
                        // a list yields null and opens the settings error.
                        if (result != null) {
                            event.onDone(true)
                        } else {
                            // Open error
                            event.onError(
                                ErrorData(
                                    description = UiText.ResourceString(
                                        lt.solvilor.app.R.string.smart_charging_enable_failed_desc
                                    ),
                                    acceptButtonTitle = UiText.ResourceString(
                                        lt.solvilor.app.R.string.smart_charging_action_change_settings
                                    ),
                                    dismissButtonTitle = UiText.ResourceString(
                                        lt.solvilor.app.R.string.action_close
                                    ),
                                    acceptCallback = {
                                        event.onOpenSettings()
                                    },
                                )
                            )
                            event.onDone(false)
                        }
                    }
                }

                else -> _event.emit(event)
            }
        }
    }

    /**
     * Sends a single id to be added for this uoid. It returns the response data only when that is
     * a CoreDeviceDTO, and null otherwise. A null vendor, as produced when a vendor type has no
     * category, is sent as VEHICLES.
     */
    private suspend fun addDevice(
        deviceId: String,
        vendor: EnodeVendorCategory? = null,
    ): CoreDeviceDTO? {
        return loadData({
            mBackendService?.doAddObjectDevices(
                uoid = uoid.toString(),
                addedIds = arrayOf(deviceId),
                vendorType = vendor ?: EnodeVendorCategory.VEHICLES
            )
        }) {
            it.data.let { it as? CoreDeviceDTO }
        }
    }

    companion object {
        /**
         * The factory ignores modelClass and always builds a SmartChargingViewModel with the given
         * uoid.
         */
        fun provideFactory(
            uoid: Int? = null
        ): ViewModelProvider.Factory =
            object : ViewModelProvider.Factory {
                // The cast is unchecked: if this factory is asked for any other ViewModel class,
                // it still returns a SmartChargingViewModel.
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return SmartChargingViewModel(uoid) as T
                }
            }
    }
}
