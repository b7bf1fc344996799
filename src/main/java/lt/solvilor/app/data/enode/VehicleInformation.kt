/*
 * Serializable vehicle details whose six fields are all optional, so JSON lacking any key still
 * decodes to nulls.
 */
package lt.solvilor.app.data.enode

import kotlinx.serialization.Serializable

@Serializable
data class VehicleInformation(
    val displayName: String? = null,
    val brand: String? = null,
    val model: String? = null,
    val manufacturer: String? = null,
    val year: Int? = null,
    val vin: String? = null,
)
