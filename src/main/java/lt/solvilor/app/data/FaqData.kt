package lt.solvilor.app.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * A FAQ entry or an advice; advices carry the category "advices:<breakdown category>".
 */
@Serializable
@Parcelize
data class FaqData(
    val id: Int,
    val title: String,
    val answer: String,
    val category: String? = null
) : Parcelable
