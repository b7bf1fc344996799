/*
 * Widget holds one widget decoded from getWidgets. previewListData returns a fixed id-0 "list"
 * widget filled with WidgetOptions.previewData.
 */
package lt.solvilor.app.service.retrofit

import android.content.Context

data class Widget(
    val id: Int,
    val title: String? = null,
    val type: String? = null,
    val options: WidgetOptions? = null,
) {
    companion object {
        fun previewListData(context: Context) = Widget(
            0,
            "WidgetSection",
            "list",
            WidgetOptions.previewData(context),
        )
    }
}
