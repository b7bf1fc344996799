package lt.solvilor.app.features.smartCharging.locations.add

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import lt.solvilor.app.core.ComposableBaseViewModel
import lt.solvilor.app.data.enode.LocationData
import lt.solvilor.app.data.enode.VehicleData

class LocationsAddViewModel(
    val deviceId: String?,
    val initialState: LocationsAddState = LocationsAddState(),
    val onNext: (() -> Unit)? = null,
) : ComposableBaseViewModel() {
    private val _state: MutableStateFlow<LocationsAddState> = MutableStateFlow(initialState)
    val state = _state.asStateFlow()

    fun sendEvent(event: LocationsAddEvent) {
        when (event) {
            LocationsAddEvent.RequestDataLoad -> {
                viewModelScope.launch { load() }
            }

            LocationsAddEvent.RequestDataRefresh -> {
                viewModelScope.launch {
                    // Only refresh sets isLoading around the load; RequestDataLoad leaves it
                    // unchanged.
                    _state.update { it.copy(isLoading = true) }
                    load()
                    _state.update { it.copy(isLoading = false) }
                }
            }

            LocationsAddEvent.NewLocation -> {
                _state.update { it.copy(showNewLocation = true) }
            }

            LocationsAddEvent.DismissNewLocation -> {
                _state.update { it.copy(showNewLocation = false) }
            }

            is LocationsAddEvent.OnNewLocation -> {
                // Appends without checking for duplicates, so the same location can be listed
                // twice.
                _state.update { it.copy(newLocations = it.newLocations + listOf(event.location)) }
            }

            is LocationsAddEvent.RequestAddLocations -> {
                viewModelScope.launch {
                    var hasData = false
                    trackBusy {
                        // Each location is sent in turn, and loadData runs before the || check, so
                        // a location is still sent after an earlier one succeeded. hasData ends
                        // true if any add returned LocationData.
                        event.locations.forEach { item ->
                            hasData = loadData(
                                call = {
                                    mBackendService?.doAddEnodeLocation(
                                        item
                                    )
                                },
                                applyData = { it.data as? LocationData },
                                silentErrors = false,
                            ) != null || hasData
                        }
                    }
                    // onNext fires once if at least one add succeeded, even when others failed,
                    // and never when all failed.
                    if (hasData) {
                        onNext?.invoke()
                    }
                }
            }
        }
    }

    private suspend fun load() {
        trackBusy {
            // The three calls run one after another, not in parallel.
            val objectLocations = loadObjectsLocations()
            val enodeLocations = loadLocations()
            val vehicles = loadVehicles()

            // A failed or null load becomes an empty list, replacing whatever the state held
            // before rather than keeping it.
            _state.update { state ->
                state.copy(
                    vehicles = vehicles ?: kotlin.collections.emptyList(),
                    objectLocations = objectLocations ?: kotlin.collections.emptyList(),
                    enodeLocations = enodeLocations ?: kotlin.collections.emptyList(),
                )
            }
        }
    }

    //region Calls
    private suspend fun loadObjectsLocations() = loadData(
        call = { mBackendService?.doGetObjectsLocations() },
        applyData = { (it.data as Array<*>).filterIsInstance<LocationData>() },
        silentErrors = false,
    )

    private suspend fun loadLocations() = loadData(
        call = { mBackendService?.doGetEnodeLocations() },
        applyData = { (it.data as Array<*>).filterIsInstance<LocationData>() },
        silentErrors = false,
    )

    private suspend fun loadVehicles() = loadData(
        call = { mBackendService?.doGetVehicles() },
        applyData = { (it.data as Array<*>).filterIsInstance<VehicleData>() },
        silentErrors = false,
    )
    //endregion
}
