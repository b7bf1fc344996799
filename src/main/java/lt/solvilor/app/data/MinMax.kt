/*
 * Serializable pair of optional min and max strings, both defaulting to null.
 */
package lt.solvilor.app.data

import kotlinx.serialization.Serializable

@Serializable
data class MinMax(
    val min: String? = null,
    val max: String? = null
)
