/*
 * Describes one row of an HVAC widget section: a title with optional icons and action fields.
 */
package lt.solvilor.app.features.hvac.view

import android.content.Context
import lt.solvilor.app.design.style.AppIcons
import lt.solvilor.app.design.style.asBase64

data class HvacWidgetRow(
    val id: Int,
    val title: String,
    val leftIconSource: String? = null,
    val rightIconName: String? = null,
    val actionType: String? = null,
    val actionLink: String? = null
) {
    companion object {
        /**
         * Builds a sample row with the arrow-right icon encoded by asBase64 as its left icon; the
         * other optional fields stay null.
         */
        fun previewData(context: Context) = HvacWidgetRow(
            id = 0,
            title = "HvacWidgetRow",
            leftIconSource = AppIcons.arrowRight.asBase64(context)
        )
    }
}
