package lt.solvilor.app.design.style

import androidx.annotation.DrawableRes
import lt.solvilor.app.R

/**
 * Wraps the resource id of an image drawable, as AppIcon does for icons; see AppImage.
 */
data class Image(
    @DrawableRes val id: Int
) {
    companion object {
        val Power24 = Image(R.drawable.ic_flash_on)
    }
}
