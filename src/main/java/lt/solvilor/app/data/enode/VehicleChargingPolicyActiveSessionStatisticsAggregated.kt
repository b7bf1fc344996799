/*
 * Nullable session totals; any field missing on decoding keeps its null default.
 */
package lt.solvilor.app.data.enode

import kotlinx.serialization.Serializable

@Serializable
data class VehicleChargingPolicyActiveSessionStatisticsAggregated(
    val kwhSum: Double? = null,
    val batteryFrom: Double? = null,
    val batteryTo: Double? = null
)
