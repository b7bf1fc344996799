/*
 * Holds one notification record, serializable and passable between Android components as a
 * Parcelable, with helpers for display text and the system type.
 */
package lt.solvilor.app.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class NotificationData(
    val id: Int,
    val subject: String,
    val message: String?,
    val description: String?,
    val created_at: String,
    var read_at: String?,
    var type: String?,
    var response_action: String? = null,
    var options: NotificationOptions? = null
  ): Parcelable {

  fun getMessageObj(): String {
    // Takes the first non-null of message, description and subject, so a notification with neither
    // message nor description shows its subject.
    return message ?: description ?: subject
  }
  fun isSystem(): Boolean {
    // A null type never matches, so it returns false.
    return type == NotificationType.SYSTEM.value
  }
}
