/*
 * Serializable vehicle smart-charging policy; every field is optional and defaults to null when
 * missing.
 */
package lt.solvilor.app.data.enode

import kotlinx.serialization.Serializable

@Serializable
data class VehicleSmartChargingPolicy(
    val deadline: String? = null,
    val isEnabled: Boolean? = null,
    val minimumChargeLimit: Double? = null
)
