/*
 * Parcelable option with a title, type, optional drawable resource, and mutable selection and
 * quantity state.
 */
package lt.solvilor.app.data

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Parcelable
import androidx.appcompat.content.res.AppCompatResources
import kotlinx.parcelize.Parcelize

@Parcelize
data class ChoiceData(
    val title: String,
    val type: String,
    val icon: Int? = null,
    var selected: Boolean = false,
    var quantity: Int = 0
) : Parcelable {
    fun getIcon(context: Context): Drawable? {
        // Returns null when no icon resource is set; otherwise AppCompat resolves the resource.
        return icon?.let {
            AppCompatResources.getDrawable(context, it)
        }
    }
}
