/*
 * Pairs a token string with a UserData; @Serializable lets kotlinx.serialization encode and decode
 * it.
 */
package lt.solvilor.app.data

import kotlinx.serialization.Serializable

@Serializable
data class RegisterData(
    val token: String,
    val user: UserData,
)
