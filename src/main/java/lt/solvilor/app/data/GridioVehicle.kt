/*
 * Holds a vehicle's charging state as decoded from serialized data: two status strings, connector
 * data, config and a list of charge plan entries. The helper methods read only the plan list and
 * the two statuses, so they are safe to call on a partly filled instance.
 */
package lt.solvilor.app.data

import kotlinx.serialization.Serializable
import lt.solvilor.app.ui.home.components.VehicleChargingType

@Serializable
data class GridioVehicle(
    val device_status: String? = null,
    val gridio_status: String? = null,
    val connector_data: ConnectorData? = null,
    val config: GridioConfig? = null,
    val charge_plan: List<ChargePlan>? = null
) {
    /**
     * Gives the last entry in list order whose is_charging is true; for plans [A off, B on, C on,
     * D off] it returns C. A null or empty list, or no charging entry, yields null.
     */
    fun findChargingPlanEnd(): ChargePlan? {
        return charge_plan?.takeIf { it.isNotEmpty() }?.findLast { it.is_charging }
    }
    /**
     * Same scan from the front: for the example above it returns B.
     */
    fun findChargingPlanStart(): ChargePlan? {
        return charge_plan?.takeIf { it.isNotEmpty() }?.find { it.is_charging }
    }
    /**
     * gridio_status picks the branch and device_status refines it. "plugged_in_completed" gives
     * Charged in every branch except inactive_setup_incomplete. A null or unmatched gridio_status
     * gives Unknown.
     */
    fun toVehicleChargingType(): VehicleChargingType {
        // The same device status can map differently by branch: "plugged_in_charging" gives
        // FastSmartChargingActivated under inactive_opted_out but FastCharging under
        // inactive_scheduled.
        return when (gridio_status) {
            "active_solar_charging" -> when (device_status) {
                "plugged_in_completed" -> VehicleChargingType.Charged
                else -> VehicleChargingType.SolarCharging
            }
            "active_smart_charging" -> when (device_status) {
                "plugged_in_completed" -> VehicleChargingType.Charged
                else -> VehicleChargingType.SmartCharging
            }
            "active_charging" -> when (device_status) {
                "plugged_in_completed" -> VehicleChargingType.Charged
                else -> VehicleChargingType.FastCharging
            }
            "active_waiting" -> when (device_status) {
                "plugged_in_stopped" -> VehicleChargingType.FastChargingStopped
                "plugged_in_completed" -> VehicleChargingType.Charged
                "plugged_in_error" -> VehicleChargingType.LostConnection
                "unplugged" -> VehicleChargingType.Unplugged
                else -> VehicleChargingType.Unknown
            }
            "active_scheduled" -> when (device_status) {
                "plugged_in_stopped" -> VehicleChargingType.Activated
                "plugged_in_completed" -> VehicleChargingType.Charged
                else -> VehicleChargingType.Unknown
            }
            "inactive_opted_out" -> when(device_status) {
                "plugged_in_stopped" -> VehicleChargingType.FastChargingStopped
                "plugged_in_completed" -> VehicleChargingType.Charged
                "plugged_in_error" -> VehicleChargingType.LostConnection
                "plugged_in_charging" -> VehicleChargingType.FastSmartChargingActivated
                "unplugged" -> VehicleChargingType.Unplugged
                else -> VehicleChargingType.Unknown
            }
            "inactive_scheduled" -> when(device_status) {
                "plugged_in_stopped" -> VehicleChargingType.FastChargingStopped
                "plugged_in_completed" -> VehicleChargingType.Charged
                "plugged_in_error" -> VehicleChargingType.LostConnection
                "plugged_in_charging" -> VehicleChargingType.FastCharging
                "unplugged" -> VehicleChargingType.Unplugged
                else -> VehicleChargingType.Unknown
            }
            "inactive_setup_incomplete" ->
                when (device_status) {
                    "plugged_in_stopped" -> VehicleChargingType.FastChargingStopped
                    else -> VehicleChargingType.SetupIncomplete
                }
            else -> VehicleChargingType.Unknown
        }
    }
}
