/*
 * Serializable wrapper that holds the user data for a profile.
 */
package lt.solvilor.app.data

import kotlinx.serialization.Serializable

@Serializable
data class ProfileData(
    val user: UserData
)
