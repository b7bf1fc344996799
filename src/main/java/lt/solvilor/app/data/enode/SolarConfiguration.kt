/*
 * Serializable record of one solar configuration's identifiers, capacity, azimuth, tilt and
 * timestamps.
 */
package lt.solvilor.app.data.enode

import kotlinx.serialization.Serializable

/**
 * Only id is required when decoding; any other missing field becomes null.
 */
@Serializable
data class SolarConfiguration(
    val id: String,
    val userId: String? = null,
    val capacity: Double? = null,
    val azimuth: Double? = null,
    val tilt: Double? = null,
    val locationId: String? = null,
    val createdAt: String? = null,
    val updatedAt: String? = null,
)
