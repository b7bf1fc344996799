/*
 * Serializable record of four optional flags, each left null when the field is missing from
 * decoded data.
 */
package lt.solvilor.app.data.enode

import kotlinx.serialization.Serializable

@Serializable
data class SmartChargingPlanConsideration (
    val isCharging: Boolean? = null,
    val isPluggedIn: Boolean? = null,
    val atChargingLocation: Boolean? = null,
    val hasTimeEstimate: Boolean? = null,
)
