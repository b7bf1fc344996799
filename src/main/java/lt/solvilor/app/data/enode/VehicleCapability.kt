/*
 * Kotlinx-serializable pair of a capability flag and an intervention ID list, both null when
 * missing from the input.
 */
package lt.solvilor.app.data.enode

import kotlinx.serialization.Serializable

@Serializable
data class VehicleCapability(
    val isCapable: Boolean? = null,
    val interventionIds: List<String>? = null
)
