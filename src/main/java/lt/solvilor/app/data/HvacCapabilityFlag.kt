package lt.solvilor.app.data

import kotlinx.serialization.Serializable

/**
 * Whether the HVAC unit can do one thing; when it cannot, interventionIds tell what must be fixed.
 */
@Serializable
data class HvacCapabilityFlag(
    val isCapable: Boolean? = null,
    val interventionIds: List<String>? = null,
)
