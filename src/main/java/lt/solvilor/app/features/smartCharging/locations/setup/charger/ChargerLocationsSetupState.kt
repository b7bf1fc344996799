/*
 * Immutable screen state where every field starts empty; the view model only ever replaces it
 * through copy.
 */
package lt.solvilor.app.features.smartCharging.locations.setup.charger

import lt.solvilor.app.data.ChargerData
import lt.solvilor.app.data.UserObjectData

data class ChargerLocationsSetupState(
    val isRefreshing: Boolean = false,
    val deviceData: ChargerData? = null,
    val selectedLocation: UserObjectData? = null,
    val objectsLocations: List<UserObjectData>? = null
)
