/*
 * Holds a vehicle's decoded smart-charging status, exposing the raw state string and a derived
 * enum.
 */
package lt.solvilor.app.data.enode

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so JSON missing any key still decodes.
 */
@Serializable
data class SmartChargingStatus(
    val updatedAt: String? = null,
    val userId: String? = null,
    val vehicleId: String? = null,
    val vendor: String? = null,
    val stateChangedAt: String? = null,
    val state: String? = null,
    val smartOverride: VehicleOverrideAction? = null,
    val plan: SmartChargingPlan? = null,
    val consideration: SmartChargingPlanConsideration? = null,
) {
    /**
     * Delegated, so not serialized; computed once from state on first read.
     */
    val stateEnum: SmartChargingStateEnum by lazy { SmartChargingStateEnum.fromValue(state) }
}
