/*
 * Serializable data holder for a capability flag, intervention ids and an allowed range.
 */
package lt.solvilor.app.data

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so input that lacks a key still decodes.
 */
@Serializable
data class ChargerCapability(
    val isCapable: Boolean? = null,
    val interventionIds: List<String>? = null,
    val allowedRange: ChargerAllowedRange? = null,
)
