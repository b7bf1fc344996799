/*
 * Holds optional min, max and mean values, each left null when missing from serialized input.
 */
package lt.solvilor.app.data.enode

import kotlinx.serialization.Serializable

@Serializable
data class ChargingStatsRange(
    val min: Double? = null,
    val max: Double? = null,
    val mean: Double? = null
)
