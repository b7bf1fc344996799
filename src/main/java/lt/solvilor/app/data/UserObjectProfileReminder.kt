/*
 * Serializable reminder holding a title, a description and a remind_after count.
 */
package lt.solvilor.app.data

import kotlinx.serialization.Serializable

@Serializable
data class UserObjectProfileReminder(
    val title: String,
    val desc: String,
    val remind_after: Int,
)
