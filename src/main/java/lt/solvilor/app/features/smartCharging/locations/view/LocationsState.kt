/*
 * Immutable state of the locations screen. Both lists start null, which stays distinct from empty,
 * and each nullable LocationData field holds the location a dialog or action targets, or null when
 * none.
 */
package lt.solvilor.app.features.smartCharging.locations.view

import lt.solvilor.app.data.enode.LocationData
import lt.solvilor.app.data.enode.VehicleData

data class LocationsState(
    val isRefreshing: Boolean = false,
    val vehicles: List<VehicleData>? = null,
    val enodeLocations: List<LocationData>? = null,
    val renameThisLocation: LocationData? = null,
    val deleteThisLocation: LocationData? = null,
    val showDeleteSuccess: Boolean = false,
    val linkThisLocation: LocationData? = null,
    val actionsForThisLocation: LocationData? = null,
)
