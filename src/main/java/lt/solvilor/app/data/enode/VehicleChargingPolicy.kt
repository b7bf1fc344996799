/*
 * Models a vehicle charging policy as a serializable record; every field is nullable and defaults
 * to null, so absent keys decode without error.
 */
package lt.solvilor.app.data.enode

import kotlinx.serialization.Serializable

@Serializable
data class VehicleChargingPolicy(
    val id: String? = null,
    val locationId: String? = null,
    val vehicleId: String? = null,
    val schedule: VehicleChargingSchedule? = null,
    val batteryReserve: Double? = null,
    val lastObservedLocationChargeLimit: Double? = null,
    val restrictionSchedule: List<String>? = null,
) {
    /**
     * These constants are not applied by the constructor, so null fields stay null unless code
     * outside substitutes them.
     */
    companion object {
        const val defaultDeadline = "07:00"
        const val defaultMinimumChargeTarget = 50.0
        const val defaultBatteryReserve = 20.0
    }
}
