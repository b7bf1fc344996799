/*
 * One serializable time-series point: a kwh value and a startAt string, each null when absent from
 * input.
 */
package lt.solvilor.app.data.enode

import kotlinx.serialization.Serializable

@Serializable
data class VehicleChargingPolicyActiveSessionStatisticsTimeSeries(
    val kwh: Double? = null,
    val startAt: String? = null,
)
