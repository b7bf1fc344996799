/*
 * Serializable pair of aggregated totals and a time series; either may be missing on decoding and
 * then stays null.
 */
package lt.solvilor.app.data.enode

import kotlinx.serialization.Serializable

@Serializable
data class VehicleChargingPolicyActiveSessionStatistics(
    val aggregated: VehicleChargingPolicyActiveSessionStatisticsAggregated? = null,
    val timeseries: List<VehicleChargingPolicyActiveSessionStatisticsTimeSeries>? = null
)
