/*
 * Serializable reading of a current temperature and an active flag, both optional.
 */
package lt.solvilor.app.data

import kotlinx.serialization.Serializable

@Serializable
data class HvacTemperatureState(
    val currentTemperature: Double? = null,
    val isActive: Boolean? = null
)
