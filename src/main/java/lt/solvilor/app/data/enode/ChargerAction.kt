/*
 * Holds one charger action record with its timestamps, state, target and failure reason.
 */
package lt.solvilor.app.data.enode

import kotlinx.serialization.Serializable

/**
 * Only id and targetState are non-null, so a null for either makes decoding fail.
 */
@Serializable
data class ChargerAction(
    val id: String,
    val userId: String?,
    val createdAt: String?,
    val updatedAt: String?,
    val completedAt: String?,
    val state: ActionState?,
    val targetId: String?,
    val targetType: String?,
    val targetState: ChargerActionTargetState,
    val failureReason: FailureReason?,
)
