/*
 * Runs the smart charging home screen: a view model keeps the screen's state in one StateFlow and
 * turns screen events into state changes, backend calls or events for the root handler. On
 * creation it reads the charger suggestion flag and the matching user object from preferences. A
 * data load fetches vehicles and then chargers and stores both. If nothing has been stored yet and
 * both come back empty, it looks up the vehicle vendors allowed for the object and either adds the
 * only one at once or lets the root handler offer the choice. Each backend call goes through
 * loadData, with a mapper that turns the response into a typed result.
 */
package lt.solvilor.app.features.smartCharging.home

import androidx.lifecycle.viewModelScope
import kotlin.time.Duration.Companion.days
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import lt.solvilor.app.core.ComposableBaseViewModel
import lt.solvilor.app.data.ChargerData
import lt.solvilor.app.data.CoreDeviceDTO
import lt.solvilor.app.data.EnodeVendorCategory
import lt.solvilor.app.data.EnodeVendorType
import lt.solvilor.app.data.enode.VehicleData
import lt.solvilor.app.data.repository.EnodeRepository
import lt.solvilor.app.features.smartCharging.SmartChargingEvent
import lt.solvilor.app.features.smartCharging.SmartChargingNavigatePath

class SmartChargingHomeViewModel(
    val uoid: Int?,
    private val enodeRepository: EnodeRepository,
    val onRootEvent: (SmartChargingEvent) -> Unit = {},
    val initialState: SmartChargingHomeState = SmartChargingHomeState(),
) : ComposableBaseViewModel() {

    // Every state change in this class goes through update on this flow, and state exposes the
    // same values read-only.
    val _state = MutableStateFlow(initialState)
    val state: StateFlow<SmartChargingHomeState> = _state.asStateFlow()

    init {
        // The suggestion shows when shouldCheck allows it for this key, or always when there are
        // no preferences. DismissChargerAddSuggestion writes the same key.
        _state.update {
            it.copy(
                showAddChargerSuggestion = mPrefs?.shouldCheck("smart_charging_add_charger_suggestion_dismissed_v3")
                    ?: true
            )
        }

        // When uoid is null or matches no object, userObjectData stays as given in initialState.
        uoid?.let {
            // The first object whose uoid equals the one passed in wins, so later duplicates are
            // ignored.
            mPrefs?.userData?.objects?.firstOrNull {
                it.uoid == uoid
            }?.let { uoBuilding ->
                _state.update {
                    it.copy(
                        userObjectData = uoBuilding
                    )
                }
            }
        }
    }

    // Navigation and dismissal act at once on the calling thread. Loading and the activation and
    // device events run in viewModelScope, so they stop when the view model is cleared.
    fun sendEvent(event: SmartChargingHomeEvent) {
        when (event) {
            is SmartChargingHomeEvent.ActivateSmartCharging -> {
                viewModelScope.launch {
                    beginBusy()
                    // The busy state started above ends only through onDone, so the root
                    // handler has to call it on every path. A disabled vehicle is sent to its
                    // settings, and missing permission leads to adding a location.
                    onRootEvent(
                        SmartChargingEvent.EnableVehicleSmartCharging(
                            device = event.device,
                            onError = { message -> showError(message) },
                            onOpenSettings = { sendEvent(SmartChargingHomeEvent.OpenVehicleSmartChargingSettings(event.device)) },
                            onOpenLocations = { sendEvent(SmartChargingHomeEvent.AddLocation) },
                            // Saved policies change the vehicle's state, so the card is loaded again.
                            onDone = { saved -> if (saved) sendEvent(SmartChargingHomeEvent.RequestDataLoad); endBusy() },
                        )
                    )
                }
            }
            SmartChargingHomeEvent.AddLocation -> {
                onRootEvent(
                    SmartChargingEvent.Navigate(
                        path = SmartChargingNavigatePath.LocationsAdd()
                    )
                )
            }
            SmartChargingHomeEvent.DismissChargerAddSuggestion -> {
                _state.update {
                    it.copy(showAddChargerSuggestion = false)
                }
                // The check is logged for smartChargingChargerOfferDelay days, or 7 days when
                // preferences or that value are missing. With a delay of 3, the key is logged for
                // 3.days.
                mPrefs?.logCheck(
                    key = "smart_charging_add_charger_suggestion_dismissed_v3",
                    duration = (mPrefs?.smartChargingChargerOfferDelay ?: 7).days
                )
            }
            SmartChargingHomeEvent.RequestDataLoad -> {
                viewModelScope.launch {
                    load()
                }
            }
            SmartChargingHomeEvent.RequestDataRefresh -> {
                viewModelScope.launch {
                    // Only a refresh shows the loading flag. A plain data load leaves isRefreshing
                    // untouched.
                    _state.update { it.copy(isRefreshing = true) }
                    // isRefreshing is cleared only after load returns, so the flag covers both
                    // backend fetches and any automatic device add.
                    load()
                    _state.update { it.copy(isRefreshing = false) }
                }
            }
            is SmartChargingHomeEvent.AddDevice -> {
                viewModelScope.launch {
                    // Only the vendor type is passed here. The automatic path in load also hands
                    // over the list of allowed devices.
                    onRootEvent(
                        SmartChargingEvent.AddDevice(
                            vendorType = event.vendorType
                        )
                    )
                }
            }
            is SmartChargingHomeEvent.OpenVehicleSmartChargingSettings -> {
                onRootEvent(
                    SmartChargingEvent.Navigate(
                        path = SmartChargingNavigatePath.VehicleSettings(
                            deviceId = event.device.id
                        )
                    )
                )
            }
        }
    }

    // Vehicles are fetched before chargers, one after the other. Each result is null or a list.
    private suspend fun load() {
        var vehicles = loadVehicles()
        var chargers = loadChargers()

        // After the first load, state.vehicles is always a list, even an empty one. So this setup
        // step runs only while no load has stored a result and initialState had no vehicles.
        if (
            vehicles.isNullOrEmpty() &&
            chargers.isNullOrEmpty() &&
            _state.value.vehicles == null
        ) {
            val allowedVendors = loadVehicleDevices()

            // With exactly one allowed vendor, that vendor is added and both lists are fetched
            // again. With two or more, the root handler gets the whole list. When the lookup
            // returns null or an empty list, nothing more happens.
            if (allowedVendors?.size == 1) {
                addDevice(allowedVendors.first().id, EnodeVendorCategory.VEHICLES)
                vehicles = loadVehicles() // load again; the update below stores the lists
                chargers = loadChargers()
            } else if (allowedVendors?.isNotEmpty() == true) {
                onRootEvent(
                    SmartChargingEvent.AddDevice(
                        vendorType = EnodeVendorType.VEHICLE,
                        devices = allowedVendors,
                    )
                )
            }
        }

        // Null results are stored as empty lists. This is what keeps the setup step above from
        // running again.
        _state.update {
            it.copy(
                vehicles = vehicles.orEmpty(),
                chargers = chargers.orEmpty(),
            )
        }
    }

    // Elements of the response array that are not VehicleData are dropped. The repository gets the
    // filtered list, and the mapper returns what setVehicles yields.
    private suspend fun loadVehicles(): List<VehicleData>? {
        return loadData(
            backendCall = {
                mBackendService?.doGetVehicles()
            },
            mapper = { resp ->
                val vehicles = (resp.data as Array<*>).filterIsInstance<VehicleData>()
                enodeRepository.setVehicles(vehicles)
            },
        )
    }

    // Non-charger elements are filtered out in the same way, and the list goes to the repository
    // through setChargers.
    private suspend fun loadChargers(): List<ChargerData>? {
        return loadData(
            backendCall = {
                mBackendService?.doGetChargers()
            },
            mapper = { resp ->
                val chargers = (resp.data as Array<*>).filterIsInstance<ChargerData>()
                enodeRepository.setChargers(chargers)
            },
        )
    }


    // The device id is sent as a one-element array for the object given by uoid. The category
    // falls back to VEHICLES when none is passed. The mapper gives null when the response data is
    // not a CoreDeviceDTO.
    private suspend fun addDevice(id: String, vendor: EnodeVendorCategory? = null): CoreDeviceDTO? {
        return loadData(
            backendCall = {
                mBackendService?.doAddObjectDevices(
                    uoid.toString(),
                    arrayOf(id),
                    vendor ?: EnodeVendorCategory.VEHICLES
                )
            },
            mapper = { resp ->
                resp.data as? CoreDeviceDTO
            },
        )
    }

    // Lists the vehicle-category devices available for this object, keeping only CoreDeviceDTO
    // elements of the response.
    private suspend fun loadVehicleDevices(): List<CoreDeviceDTO>? {
        return loadData(
            backendCall = {
                mBackendService?.doGetObjectDevices(uoid.toString(), EnodeVendorCategory.VEHICLES)
            },
            mapper = { resp ->
                (resp.data as Array<*>).filterIsInstance<CoreDeviceDTO>()
            },
        )
    }

    // Same lookup as loadVehicleDevices, but for the chargers category.
    private suspend fun loadChargerDevices(): List<CoreDeviceDTO>? {
        return loadData(
            backendCall = {
                mBackendService?.doGetObjectDevices(uoid.toString(), EnodeVendorCategory.CHARGERS)
            },
            mapper = { resp ->
                (resp.data as Array<*>).filterIsInstance<CoreDeviceDTO>()
            },
        )
    }

}
