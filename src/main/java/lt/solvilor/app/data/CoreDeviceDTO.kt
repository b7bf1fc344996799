/*
 * Device record joining an id, owner and vendor with optional details and flags.
 */
package lt.solvilor.app.data

import kotlinx.serialization.Serializable

/**
 * Fields with defaults may be left out of the input when decoding.
 */
@Serializable
data class CoreDeviceDTO(
    val id: String,
    val userId: String,
    val vendor: String,
    val information: CoreDeviceInformationDTO? = null,
    val isAdded: Boolean = false,
    val icon: String? = null
)
