package lt.solvilor.app.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Answer of an external (self-service portal) login: the user with its token, and whether the
 * account is new and still has to be finished.
 */
@Serializable
@Parcelize
data class ExternalLoginData(
    val token: String,
    val user: UserData,
    val isNew: Boolean = false
) : Parcelable
