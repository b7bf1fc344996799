/*
 * Serializable charger allowed range; its kW values default to null when missing from decoded
 * input.
 */
package lt.solvilor.app.data

import kotlinx.serialization.Serializable

@Serializable
data class ChargerAllowedRange(
    val kW: ChargerRangeValues? = null
)
