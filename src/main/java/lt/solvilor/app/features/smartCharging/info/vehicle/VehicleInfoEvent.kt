/*
 * Requests the vehicle info view model handles: a plain load, or a flagged refresh.
 */
package lt.solvilor.app.features.smartCharging.info.vehicle

sealed interface VehicleInfoEvent {
    object RequestDataLoad : VehicleInfoEvent
    object RequestDataRefresh : VehicleInfoEvent
}
