/*
 * Groups HvacWidgetRow items under an optional title key to form one section of an HVAC widget.
 */
package lt.solvilor.app.features.hvac.view

import android.content.Context

data class HvacWidgetSection(
    val id: Int,
    val titleKey: String? = null,
    val rows: List<HvacWidgetRow>
) {
    companion object {
        /**
         * Builds a sample section holding three identical preview rows, each with id 0.
         */
        fun previewData(context: Context) = HvacWidgetSection(
            id = 0,
            titleKey = "HvacWidgetSection",
            rows = listOf(
                HvacWidgetRow.previewData(context),
                HvacWidgetRow.previewData(context),
                HvacWidgetRow.previewData(context)
            )
        )
    }
}
