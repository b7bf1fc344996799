/*
 * Backs a screen for choosing charging locations, holding its UI state in a StateFlow seeded from
 * initialState. The UI sends events to sendEvent. Loading fetches object locations, enode
 * locations and vehicles one after another, then writes all three into the state in a single
 * update. Locations drafted through the new-location flow build up in newLocations, and
 * RequestAddLocations submits a given list to the backend, calling onNext once if at least one
 * submission mapped to LocationData.
 */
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

    /**
     * Toggle and append events update the state at once, while the load, refresh and add events
     * launch coroutines in viewModelScope.
     */
    fun sendEvent(event: LocationsAddEvent) {
        when (event) {
            LocationsAddEvent.RequestDataLoad -> {
                viewModelScope.launch { load() }
            }

            LocationsAddEvent.RequestDataRefresh -> {
                viewModelScope.launch {
                    // Only refresh sets isRefreshing around the load; RequestDataLoad leaves it
                    // unchanged.
                    _state.update { it.copy(isRefreshing = true) }
                    load()
                    _state.update { it.copy(isRefreshing = false) }
                }
            }

            LocationsAddEvent.NewLocation -> {
                _state.update { it.copy(showNewLocationCreation = true) }
            }

            LocationsAddEvent.DismissNewLocation -> {
                _state.update { it.copy(showNewLocationCreation = false) }
            }

            is LocationsAddEvent.OnNewLocation -> {
                // Appends without checking for duplicates, so adding the same location twice keeps
                // both entries.
                _state.update { it.copy(newLocations = it.newLocations + listOf(event.location)) }
            }

            is LocationsAddEvent.RequestAddLocations -> {
                viewModelScope.launch {
                    // Starts false so that onNext fires only if some call in the loop returned a
                    // non-null LocationData.
                    var hasData = false
                    trackBusy {
                        // The loadData call is the left operand of ||, so it runs for every item
                        // even after an earlier success. With three items where only the second
                        // succeeds, hasData goes false, true, true.
                        event.locations.forEach { item ->
                            hasData = loadData(
                                backendCall = {
                                    mBackendService?.doAddEnodeLocation(
                                        item
                                    )
                                },
                                mapper = { it.data as? LocationData },
                            ) != null || hasData
                        }
                    }
                    // Runs after trackBusy returns, and onNext is invoked at most once per
                    // request.
                    if (hasData) {
                        onNext?.invoke()
                    }
                }
            }
        }
    }

    /**
     * The three calls run one after another, not in parallel.
     */
    private suspend fun load() {
        trackBusy {
            val objectLocations = loadObjectsLocations()
            val enodeLocations = loadLocations()
            val vehicles = loadVehicles()

            // A null result becomes an empty list, so a failed fetch clears that part of the
            // state.
            _state.update { state ->
                state.copy(
                    vehicles = vehicles ?: kotlin.collections.emptyList(),
                    objectsLocations = objectLocations ?: kotlin.collections.emptyList(),
                    enodeLocations = enodeLocations ?: kotlin.collections.emptyList(),
                )
            }
        }
    }

    //region Calls
    private suspend fun loadObjectsLocations() = loadData(
        backendCall = { mBackendService?.doGetObjectsLocations() },
        mapper = { (it.data as Array<*>).filterIsInstance<LocationData>() },
    )

    /**
     * Like the other loaders, the mapper casts data to Array<*> and keeps only elements of the
     * expected type, dropping any others.
     */
    private suspend fun loadLocations() = loadData(
        backendCall = { mBackendService?.doGetEnodeLocations() },
        mapper = { (it.data as Array<*>).filterIsInstance<LocationData>() },
    )

    private suspend fun loadVehicles() = loadData(
        backendCall = { mBackendService?.doGetVehicles() },
        mapper = { (it.data as Array<*>).filterIsInstance<VehicleData>() },
    )
    //endregion
}
