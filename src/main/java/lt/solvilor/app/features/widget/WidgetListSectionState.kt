/*
 * Screen state: the widgets to show, plus loading and error flags.
 */
package lt.solvilor.app.features.widget

import lt.solvilor.app.service.retrofit.Widget

data class WidgetListSectionState(
    val sections: List<Widget> = emptyList(),
    val isLoading: Boolean = false,
    val isError: Boolean = false
)
