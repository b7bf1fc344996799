/*
 * Serializable record of one device's savings, daily energy and costs with and without Gridio; any
 * field may be null.
 */
package lt.solvilor.app.data

import kotlinx.serialization.Serializable

@Serializable
data class GridioDeviceSaving (
    val timestamp: String?,
    val spot_savings: Float?,
    val daily_energy: Float?,
    val baseline_cost: Float?,
    val actual_cost: Float?,
    val price_with_gridio: Float?,
    val price_without_gridio: Float?,
)
