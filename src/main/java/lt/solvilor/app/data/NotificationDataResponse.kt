/*
 * Serializable message batch: a count plus the NotificationData array itself.
 */
package lt.solvilor.app.data

import kotlinx.serialization.Serializable

@Serializable
data class NotificationDataResponse(
    val count: Int,
    val messages: Array<NotificationData>
)
