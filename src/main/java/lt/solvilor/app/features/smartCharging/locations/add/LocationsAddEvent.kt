/*
 * Sealed set of add-locations screen events, so a when over them can be exhaustive; four are
 * data-free singletons, two carry location data.
 */
package lt.solvilor.app.features.smartCharging.locations.add

import lt.solvilor.app.data.enode.LocationData

sealed interface LocationsAddEvent {
    object NewLocation : LocationsAddEvent
    object DismissNewLocation : LocationsAddEvent
    object RequestDataRefresh : LocationsAddEvent
    object RequestDataLoad : LocationsAddEvent
    data class RequestAddLocations(val locations: List<LocationData>) : LocationsAddEvent
    data class OnNewLocation(val location: LocationData) : LocationsAddEvent
}
