/*
 * Holds one vehicle action as a serializable record; only id and kind must be non-null, and every
 * other field accepts null.
 */
package lt.solvilor.app.data.enode

import kotlinx.serialization.Serializable

@Serializable
data class VehicleAction(
    val id: String,
    val userId: String?,
    val createdAt: String?,
    val updatedAt: String?,
    val completedAt: String?,
    val state: ActionState?,
    val targetId: String?,
    val kind: VehicleActionKind,
    val failureReason: FailureReason?,
    val targetType: String?,
)
