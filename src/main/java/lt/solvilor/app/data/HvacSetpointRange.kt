/*
 * Serializable setpoint bounds; either may be null, and min is not checked against max.
 */
package lt.solvilor.app.data

import kotlinx.serialization.Serializable

@Serializable
data class HvacSetpointRange(
    val min: Double? = null,
    val max: Double? = null,
)
