/*
 * Carries the charge rate limit that a charger action targets, as a Double.
 */
package lt.solvilor.app.data.enode

import kotlinx.serialization.Serializable

@Serializable
data class ChargerActionTargetState(
    val chargeRateLimit: Double
)
