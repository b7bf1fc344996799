/*
 * Wraps a drawable resource id in a typed value, with predefined icons in the companion.
 */
package lt.solvilor.app.design.style

import androidx.annotation.DrawableRes
import lt.solvilor.app.R

data class AppIcon(
    @DrawableRes val id: Int
) {
    companion object {
        val PenWriting = AppIcon(R.drawable.ic_edit)
    }
}
