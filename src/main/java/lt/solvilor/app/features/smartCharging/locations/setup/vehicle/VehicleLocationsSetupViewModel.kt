/*
 * Keeps the state of a screen for picking charging locations for a vehicle and changes it in
 * response to UI events. sendEvent is the single entry point: it toggles UI flags, records new
 * locations, starts loads, or posts the selected locations. load fetches object locations, enode
 * locations and vehicles, then writes all three into the state in one update. Adding locations
 * sends them to the backend and then calls onNext. Callers read the state only through the
 * read-only state flow.
 */
package lt.solvilor.app.features.smartCharging.locations.setup.vehicle

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import lt.solvilor.app.core.ComposableBaseViewModel
import lt.solvilor.app.data.enode.LocationData
import lt.solvilor.app.data.enode.VehicleData

/**
 * onNext is nullable, so when it is absent the completion paths simply do nothing.
 */
class VehicleLocationsSetupViewModel(
    val deviceId: String,
    val initialState: VehicleLocationsSetupState = VehicleLocationsSetupState(),

    val onNext: (()->Unit)? = null,
): ComposableBaseViewModel() {

    /**
     * Every change goes through update, which applies the copy atomically, so the coroutines
     * launched by different events do not overwrite each other's fields.
     */
    private val _state = MutableStateFlow(initialState)
    val state: StateFlow<VehicleLocationsSetupState> = _state.asStateFlow()

    fun sendEvent(event: VehicleLocationsSetupEvent) {
        when (event) {
            VehicleLocationsSetupEvent.RequestDataLoad -> {
                // Runs in viewModelScope, so the load is cancelled once the view model is cleared.
                viewModelScope.launch {
                    load()
                }
            }
            // Unlike RequestDataLoad, a refresh marks the state refreshing for the whole load.
            VehicleLocationsSetupEvent.RequestDataRefresh -> {
                viewModelScope.launch {
                    _state.update { it.copy(isRefreshing = true) }

                    load()

                    _state.update { it.copy(isRefreshing = false) }
                }
            }
            VehicleLocationsSetupEvent.NewLocation -> {
                // Only a UI flag is set here; no backend call is made.
                _state.update { it.copy(showNewLocationCreation = true) }
            }
            VehicleLocationsSetupEvent.DismissNewLocation -> {
                _state.update { it.copy(showNewLocationCreation = false) }
            }
            is VehicleLocationsSetupEvent.OnNewLocation -> {
                // Appends without checking for duplicates, so the same location sent twice appears
                // twice in newLocations.
                _state.update {
                    it.copy(
                        newLocations = it.newLocations + listOf(event.location),
                    )
                }
            }
            is VehicleLocationsSetupEvent.AddSelectedLocations -> {
                viewModelScope.launch {
                    // An empty selection moves on at once, without any backend request.
                    if(event.locations.isEmpty()) {
                        onNext?.invoke()
                        return@launch
                    }

                    // Proceed only if at least one location was added
                    var anySuccess = false

                    // Requests go out one at a time. For example, with three locations where only
                    // the second gives a non-null LocationData, anySuccess becomes true and onNext
                    // is called once.
                    trackBusy {
                        for (loc in event.locations) {
                            val ok = loadData({
                                mBackendService?.doAddEnodeLocation(loc)
                            }, false) { resp ->
                                resp.data as? LocationData
                            }
                            if (ok != null) anySuccess = true
                        }
                    }

                    // If no request succeeded, onNext is not called and the user stays on this
                    // screen.
                    if (anySuccess) {
                        onNext?.invoke()
                    }
                }
            }
        }
    }

    suspend fun load() {
        // The three requests run one after another, and the state changes only after all of them
        // finish.
        val objectsLocations = loadObjectsLocations()
        val enodeLocations = loadLocations()
        val vehicles = loadVehicles()

        // Object locations fill objectsLocations and enode locations fill enodeLocations.
        _state.update {
            // orEmpty turns a null result into an empty list, which replaces any earlier data for
            // that field.
            it.copy(
                vehicles = vehicles.orEmpty(),
                enodeLocations = enodeLocations.orEmpty(),
                objectsLocations = objectsLocations.orEmpty(),
            )
        }
    }

    private suspend fun loadObjectsLocations(): List<LocationData>? {
        return loadData(
            {mBackendService?.doGetObjectsLocations()}
        ) {resp ->
            (resp.data as Array<*>).mapNotNull { it as? LocationData }
        }
    }

    private suspend fun loadLocations(): List<LocationData>? {
        return loadData(
            {mBackendService?.doGetEnodeLocations()}
        ) {resp ->
            (resp.data as Array<*>).mapNotNull { it as? LocationData }
        }
    }

    private suspend fun loadVehicles(): List<VehicleData>? {
        return loadData(
            {mBackendService?.doGetVehicles()}
        ) {resp ->
            (resp.data as Array<*>).mapNotNull { it as? VehicleData }
        }
    }

    private suspend fun putLocations(): List<VehicleData>? {
        return loadData(
            {mBackendService?.doGetVehicles()}
        ) {resp ->
            (resp.data as Array<*>).mapNotNull { it as? VehicleData }
        }
    }
}
