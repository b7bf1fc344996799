/*
 * Asks the backend to apply the event's charging action, then marks the override state pending
 * with the returned action id and starts checking that action.
 */
package lt.solvilor.app.features.smartCharging.view.vehicle

import lt.solvilor.app.data.enode.VehicleAction
import lt.solvilor.app.features.hvac.view.ModeSetState

suspend fun VehicleViewModel.sendControlCharging(event: VehicleViewEvent) {
    // Any other VehicleViewEvent subtype throws ClassCastException here.
    val evt = event as VehicleViewEvent.ControlCharging
    val data = loadData({ mBackendService?.doControlVehicleCharging(deviceId, evt.action) }, false, {
        it.data as? VehicleAction
    }) ?: return

    overrideChangeState.value = ModeSetState.PENDING(data.id)
    checkOverrideAction(data.id)
}
