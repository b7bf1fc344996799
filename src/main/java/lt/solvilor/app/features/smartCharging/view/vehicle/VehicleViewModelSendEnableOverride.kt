/*
 * Creates a smart-charging override with a minimum charge target, then reloads view data.
 */
package lt.solvilor.app.features.smartCharging.view.vehicle

suspend fun VehicleViewModel.sendEnableOverride(event: VehicleViewEvent) {
    val evt = event as VehicleViewEvent.EnableOverride
    // Falls back from the event's value to the vehicle's charge limit, then 100.0; a
    // non-VehicleState state throws.
    val minTarget = evt.minimumChargeTarget ?: (state.value as VehicleState).data?.deviceData?.chargeState?.chargeLimit ?: 100.0
    loadData(backendCall = { mBackendService?.doCreateVehicleSmartChargingOverride(deviceId, minTarget) }, mapper = { it.data as? String })
    // Runs whether or not the override call returned data.
    loadViewData()
}
