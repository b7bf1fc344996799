/*
 * Describes a named option value whose selected flag and quantity stay mutable, and it can be
 * parcelled or serialized.
 */
package lt.solvilor.app.data

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class StepDataPossibleValue(
    val name: String,
    val value: String,
    var selected: Boolean = false,
    var quantity: Int = 0
) : Parcelable {
    /**
     * Returns null whatever context is given.
     */
    fun getIcon(context: Context): Drawable? {
        return null
    }
}
