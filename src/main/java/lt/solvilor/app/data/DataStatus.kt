/*
 * A serializable status record with an id, text and an optional title.
 */
package lt.solvilor.app.data

import kotlinx.serialization.Serializable

@Serializable
data class DataStatus(
    val id: String,
    val text: String,
    val title: String? = null,
)
