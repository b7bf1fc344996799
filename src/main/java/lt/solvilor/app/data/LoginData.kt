/*
 * Serializable login result carrying token, user, and optional unread count, modals and rating
 * flag.
 */
package lt.solvilor.app.data

import kotlinx.serialization.Serializable

@Serializable
data class LoginData(
    val token: String,
    val user: UserData,
    var unread_messages_count: Int?=0,
    var modals: List<ModalData>?=null,
    val shouldRequestRating: Boolean?=false,
)
