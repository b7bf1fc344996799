/*
 * Descriptive device details; every field defaults to null, so an empty JSON object still decodes.
 */
package lt.solvilor.app.data

import kotlinx.serialization.Serializable

@Serializable
data class CoreDeviceInformationDTO(
    val brand: String? = null,
    val model: String? = null,
    val displayName: String? = null
)
