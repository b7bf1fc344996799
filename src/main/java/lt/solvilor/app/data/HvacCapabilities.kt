package lt.solvilor.app.data

import kotlinx.serialization.Serializable

/**
 * The capability block of an HVAC device. Every field is optional and defaults to null.
 *
 * @param capableModes allowed modes, kept as strings.
 */
@Serializable
data class HvacCapabilities(
    val capableModes: List<String>? = null,
    val coolSetpointRange: HvacSetpointRange? = null,
    val heatSetpointRange: HvacSetpointRange? = null,
    val setFollowSchedule: HvacCapabilityFlag? = null,
    val setPermanentHold: HvacCapabilityFlag? = null,
    val setpointDifferenceRange: HvacSetpointRange? = null,
)
