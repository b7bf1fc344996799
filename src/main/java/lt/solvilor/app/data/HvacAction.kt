/*
 * Serializable value that pairs an id with a state, which is null when absent.
 */
package lt.solvilor.app.data

import kotlinx.serialization.Serializable

@Serializable
data class HvacAction(
    val id: String,
    val state: String? = null
)
