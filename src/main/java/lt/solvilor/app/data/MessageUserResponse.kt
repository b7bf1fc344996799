/*
 * Serializable user-message action record; every field except id may be null.
 */
package lt.solvilor.app.data

import kotlinx.serialization.Serializable

@Serializable
data class MessageUserResponse(
    val id: Int,
    val user_id: Int?,
    val message_id: Int?,
    val action: String?,
)
