/*
 * Describes an override action record as a serializable data class with seven nullable string
 * fields.
 */
package lt.solvilor.app.data.enode

import kotlinx.serialization.Serializable

/**
 * Null defaults let decoding succeed when a key is absent from the input.
 */
@Serializable
data class VehicleOverrideAction(
    val createdAt: String? = null,
    val endedAt: String? = null,
    val targetId: String? = null,
    val targetType: String? = null,
    val userId: String? = null,
    val vendor: String? = null,
    val vendorActionId: String? = null
)
