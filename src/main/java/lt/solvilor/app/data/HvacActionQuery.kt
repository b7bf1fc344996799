/*
 * Serializable mode with optional heat and cool setpoints, each null when omitted.
 */
package lt.solvilor.app.data

import kotlinx.serialization.Serializable

@Serializable
data class HvacActionQuery(
    val mode: String,
    val heatSetpoint: Double? = null,
    val coolSetpoint: Double? = null
)
