/*
 * Serializable pair of optional bounds; missing fields decode as null.
 */
package lt.solvilor.app.data

import kotlinx.serialization.Serializable

@Serializable
data class ChargerRangeValues(
    val min: Double? = null,
    val max: Double? = null
)
