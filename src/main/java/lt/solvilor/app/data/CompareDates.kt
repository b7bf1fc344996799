/*
 * Serializable pair of nullable strings; without defaults, kotlinx.serialization requires both
 * keys even when their values are null.
 */
package lt.solvilor.app.data

import kotlinx.serialization.Serializable

@Serializable
data class CompareDates(
    val from: String?,
    val to: String?
)
