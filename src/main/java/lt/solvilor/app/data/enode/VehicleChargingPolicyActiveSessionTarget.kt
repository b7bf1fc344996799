/*
 * Serializable wrapper holding an optional latest target, left null when absent from input.
 */
package lt.solvilor.app.data.enode

import kotlinx.serialization.Serializable

@Serializable
data class VehicleChargingPolicyActiveSessionTarget(
    val latest: VehicleChargingPolicyActiveSessionTargetLatest? = null,
)
