/*
 * Events the charger location setup screen sends to its view model: either assign a location or
 * just select one.
 */
package lt.solvilor.app.features.smartCharging.locations.setup.charger

import lt.solvilor.app.data.UserObjectData

sealed interface ChargerLocationsSetupEvent {
    data class AssignLocation(
        val location: UserObjectData
    ) : ChargerLocationsSetupEvent

    data class SelectLocation(
        val location: UserObjectData
    ) : ChargerLocationsSetupEvent
}
