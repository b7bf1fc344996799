/*
 * Serializable day entry; its deadline and minimum charge target default to null when absent.
 */
package lt.solvilor.app.data.enode

import kotlinx.serialization.Serializable

@Serializable
data class VehicleChargingScheduleDay(
    val deadline: String? = null,
    val minimumChargeTarget: Double? = null,
)
