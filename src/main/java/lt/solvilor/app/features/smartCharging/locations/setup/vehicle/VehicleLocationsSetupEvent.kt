/*
 * Lists every action the vehicle locations setup screen can send: loading or refreshing data,
 * adding chosen locations, and opening, submitting or dismissing new-location creation.
 */
package lt.solvilor.app.features.smartCharging.locations.setup.vehicle

import lt.solvilor.app.data.enode.LocationData

sealed interface VehicleLocationsSetupEvent {

    object RequestDataLoad : VehicleLocationsSetupEvent

    data class AddSelectedLocations(val locations: List<LocationData>) : VehicleLocationsSetupEvent

    object NewLocation : VehicleLocationsSetupEvent

    data class OnNewLocation(val location: LocationData) : VehicleLocationsSetupEvent

    object DismissNewLocation : VehicleLocationsSetupEvent

    object RequestDataRefresh : VehicleLocationsSetupEvent
}
