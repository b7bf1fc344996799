/*
 * Serializable subgroup entry: missing text fields decode as null, and navigatable, the only
 * mutable field, defaults to false.
 */
package lt.solvilor.app.data

import kotlinx.serialization.Serializable

@Serializable
data class SubGroup(
    val id: String? = null,
    val title: String? = null,
    val description: String? = null,
    var navigatable: Boolean = false,
)
