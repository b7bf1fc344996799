/*
 * Holds a serializable, parcelable description of a modal whose string fields are turned into enum
 * values on demand. Each getter uppercases its string before the lookup, and a missing or
 * unmatched string gives a default or null.
 */
package lt.solvilor.app.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class ModalToast (
    val subject: String? = null,
    val message: String? = null,
    val image: String? = null,
    val alignment: String? = null,
    val show_close_button: Boolean? = null,
    val area: String? = null,
    val name: String? = null,
    val action: String? = null,
    val link: String? = null
): Parcelable {

    // Unknown or missing alignment falls back to START
    fun getAligment(): ModalAlignment {
        return try {
            // A null alignment becomes an empty string, which valueOf rejects, so it lands in the
            // catch.
            ModalAlignment.valueOf((alignment ?: "").uppercase())
        } catch (e: IllegalArgumentException) {
            ModalAlignment.START
        }
    }

    fun getArea(): ModalActionArea? {
        return try {
            // An unknown or missing area gives null rather than a default, so callers must handle
            // its absence.
            ModalActionArea.valueOf((area ?: "").uppercase())
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    fun getAction(): ModalButtonAction? {
        return try {
            // Uses the same uppercased lookup as area, so an action is matched regardless of case.
            ModalButtonAction.valueOf((action ?: "").uppercase())
        } catch (e: IllegalArgumentException) {
            null
        }
    }
}
