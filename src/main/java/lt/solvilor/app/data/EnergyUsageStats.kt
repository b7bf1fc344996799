/*
 * Average, maximum and minimum usage values that kotlinx.serialization can encode and decode
 * through its generated serializer.
 */
package lt.solvilor.app.data

import kotlinx.serialization.Serializable

@Serializable
public data class EnergyUsageStats(
    val avg: Float,
    val max: Float,
    val min: Float,
)
