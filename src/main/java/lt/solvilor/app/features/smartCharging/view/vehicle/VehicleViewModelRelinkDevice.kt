/*
 * Fetches relink data for the current device, with the enode callback URI, and forwards it as a
 * root RelinkDevice event.
 */
package lt.solvilor.app.features.smartCharging.view.vehicle

import lt.solvilor.app.data.EnodeLinkData
import lt.solvilor.app.features.smartCharging.SmartChargingEvent

suspend fun VehicleViewModel.relinkDevice() {
    val data = loadData({ mBackendService?.doGetRelinkData(deviceId, "energysmart://enode-callback") }, mapper = { it.data as? EnodeLinkData })
    // If loadData yields null or a non-EnodeLinkData value, no event is sent.
    data?.let { onRootEvent(SmartChargingEvent.RelinkDevice(it)) }
}
