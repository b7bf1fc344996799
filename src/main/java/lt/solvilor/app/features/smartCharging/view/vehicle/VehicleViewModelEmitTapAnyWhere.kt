/*
 * Pushes a TapAnyWhere event into the view model's charge-arc event flow, suspending until emit
 * returns.
 */
package lt.solvilor.app.features.smartCharging.view.vehicle

import lt.solvilor.app.features.smartCharging.view.vehicle.components.VehicleChargeArcEvent

suspend fun VehicleViewModel.emitTapAnyWhere() {
    vehicleChargeArcEvents.emit(VehicleChargeArcEvent.TapAnyWhere)
}
