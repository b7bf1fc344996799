/*
 * Serializable notification group whose fields all default to null, so decoding tolerates missing
 * keys.
 */
package lt.solvilor.app.data

import kotlinx.serialization.Serializable

@Serializable
data class NotificationGroup(
    val id: String? = null,

    val title: String? = null,

    val description: String? = null,

    val subgroups: List<SubGroup>? = null,

    val location: String? = null
)
