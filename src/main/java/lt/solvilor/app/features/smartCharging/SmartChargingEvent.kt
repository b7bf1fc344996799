/*
 * Defines the closed set of events that the smart charging feature accepts, from plain signals
 * with no data to payloads carrying a vendor type, link data, a modal or a navigation path.
 * Because the interface is sealed, a `when` over it in its own module can cover every case without
 * an else branch.
 */
package lt.solvilor.app.features.smartCharging

import lt.solvilor.app.core.ErrorData
import lt.solvilor.app.data.CoreDeviceDTO
import lt.solvilor.app.data.EnodeLinkData
import lt.solvilor.app.data.EnodeVendorType
import lt.solvilor.app.data.ModalData
import lt.solvilor.app.data.enode.VehicleData

sealed interface SmartChargingEvent {
    object Back : SmartChargingEvent
    object OpenHelp : SmartChargingEvent
    data class IntegrateVendor(val vendorType: EnodeVendorType) : SmartChargingEvent
    data class NewVendorIntegrated(val vendorType: EnodeVendorType) : SmartChargingEvent
    /**
     * Equality for this data class includes its lambda fields, which compare by reference, so two
     * instances built with fresh lambdas are never equal.
     */
    data class EnableVehicleSmartCharging(
        val device: VehicleData,
        val onError: (ErrorData) -> Unit,
        val onOpenSettings: () -> Unit,
        val onOpenLocations: () -> Unit,
        val onDone: (Boolean) -> Unit,
    ) : SmartChargingEvent
    data class SmartChargingActivated(val vendorType: EnodeVendorType) : SmartChargingEvent
    data class RelinkDevice(val linkData: EnodeLinkData) : SmartChargingEvent
    data class ReAddDevice(val vendorType: EnodeVendorType) : SmartChargingEvent
    data class IntegrateInverter(val uoid: Int) : SmartChargingEvent
    /**
     * Leaving out devices makes it null, which is distinct from passing an empty list.
     */
    data class AddDevice(val vendorType: EnodeVendorType, val devices: List<CoreDeviceDTO>? = null) : SmartChargingEvent
    data class DeviceDeleted(val vendorType: EnodeVendorType) : SmartChargingEvent
    data class OpenModal(val modal: ModalData) : SmartChargingEvent
    data class Navigate(val path: SmartChargingNavigatePath) : SmartChargingEvent
    object ClearDeviceSelection : SmartChargingEvent
    object RequestDataLoad : SmartChargingEvent
}
