/*
 * Adds the first listed device, then sends RefreshRequested; an empty list makes first() throw
 * NoSuchElementException before either step.
 */
package lt.solvilor.app.features.inverter.homesolarpowersystem

import lt.solvilor.app.data.CoreDeviceDTO

internal suspend fun HomeSolarPowerSystemViewModel.loadFirstDeviceAndRefresh(devices: List<CoreDeviceDTO>) {
    addDevice(devices.first().id)
    onEvent(HomeSolarPowerSystemEvent.RefreshRequested)
}
