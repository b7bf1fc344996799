/*
 * Holds nullable solar capacity, azimuth, tilt and location ID, serializable with
 * kotlinx.serialization.
 */
package lt.solvilor.app.data.enode

import kotlinx.serialization.Serializable

@Serializable
data class SolarConfigurationSetup(
    val capacity: Double?,
    val azimuth: Double?,
    val tilt: Double?,
    val locationId: String?,
)
