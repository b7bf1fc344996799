/*
 * Lists the actions the smart charging home screen can raise. Actions that need no input are
 * singleton objects, and those that act on a vehicle or vendor type are data classes that carry
 * it.
 */
package lt.solvilor.app.features.smartCharging.home

import lt.solvilor.app.data.EnodeVendorType
import lt.solvilor.app.data.enode.VehicleData

sealed interface SmartChargingHomeEvent {
    object RequestDataLoad : SmartChargingHomeEvent
    /**
     * Refresh is a separate object from load, so a handler can treat the two requests differently.
     */
    object RequestDataRefresh : SmartChargingHomeEvent

    data class OpenVehicleSmartChargingSettings(val device: VehicleData) : SmartChargingHomeEvent
    data class ActivateSmartCharging(val device: VehicleData) : SmartChargingHomeEvent

    data class AddDevice(val vendorType: EnodeVendorType) : SmartChargingHomeEvent

    object AddLocation : SmartChargingHomeEvent
    object DismissChargerAddSuggestion : SmartChargingHomeEvent
}
