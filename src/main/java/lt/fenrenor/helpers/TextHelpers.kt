package lt.fenrenor.helpers

import android.content.res.Resources
import android.text.Spanned
import androidx.core.text.HtmlCompat

object TextHelpers {

    fun htmlToSpanned(html: String): Spanned =
        HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)

    /**
     * Like htmlToSpanned, without the blank lines that closing block tags leave at the end.
     */
    fun htmlToCharSequence(html: String): CharSequence = htmlToSpanned(html).trimEnd()

    /**
     * Converts dp to whole pixels with the system density.
     */
    fun dip(value: Int): Int = (value * Resources.getSystem().displayMetrics.density).toInt()
}
