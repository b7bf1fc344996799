/*
 * Pairs one vendor type with the core devices listed under it, so a device list always travels
 * with the vendor it belongs to.
 */
package lt.solvilor.app.features.smartCharging.home

import lt.solvilor.app.data.CoreDeviceDTO
import lt.solvilor.app.data.EnodeVendorType

data class DevicesToSelectData(
    val enodeVendorType: EnodeVendorType,
    val devices: List<CoreDeviceDTO>
)
