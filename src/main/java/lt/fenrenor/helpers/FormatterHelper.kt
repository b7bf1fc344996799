package lt.fenrenor.helpers

import android.view.View

object FormatterHelper {

    /**
     * Hidden views are GONE, so they take no layout space.
     */
    fun formatVisibility(visible: Boolean): Int = if (visible) View.VISIBLE else View.GONE
}
