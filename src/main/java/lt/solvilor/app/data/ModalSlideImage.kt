/*
 * Holds one modal slide image in three sizes, each with a plain string field and a Base64-named
 * string field.
 */
package lt.solvilor.app.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so serialized input may leave out any size or form.
 */
@Serializable
@Parcelize
data class ModalSlideImage(
    val small: String? = null,
    val smallBase64: String? = null,
    val normal: String? = null,
    val normalBase64: String? = null,
    val large: String? = null,
    val largeBase64: String? = null
) : Parcelable
