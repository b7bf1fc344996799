/*
 * Holds one optional widget item, a list of items that defaults to empty, and an optional delay.
 */
package lt.solvilor.app.service.retrofit

import android.content.Context

data class WidgetOptions(
    val item: WidgetItem? = null,
    val items: List<WidgetItem> = listOf(),
    val delay: Int? = null
) {
    companion object {
        /**
         * Ignores context and returns three identical placeholder items, leaving item and delay
         * null.
         */
        fun previewData(context: Context): WidgetOptions = WidgetOptions(
            item = null,
            items = listOf(
                WidgetItem(title = "Title", message = "Message"),
                WidgetItem(title = "Title", message = "Message"),
                WidgetItem(title = "Title", message = "Message"),
            )
        )
    }
}
