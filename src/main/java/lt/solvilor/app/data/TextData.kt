/*
 * Serializable text record in which only version is required; the other fields fall back to null,
 * zero or false when absent.
 */
package lt.solvilor.app.data

import kotlinx.serialization.Serializable

@Serializable
data class TextData(
    val version: Int,
    val title: String? = null,
    val subtitle: String? = null,
    val text: String? = null,
    val remind_after: Int = 0,
    var can_disagree: Boolean = false,
    var pririty: Int = 0,
)
