/*
 * Serializable set of six optional charger capability entries; each defaults to null, so decoded
 * input may omit any of them.
 */
package lt.solvilor.app.data

import kotlinx.serialization.Serializable

@Serializable
data class ChargerCapabilities(
    val information: ChargerCapability? = null,
    val chargeState: ChargerCapability? = null,
    val startCharging: ChargerCapability? = null,
    val stopCharging: ChargerCapability? = null,
    val setMaxCurrent: ChargerCapability? = null,
    val setChargeRateLimit: ChargerCapability? = null,
)
