/*
 * Closed set of menu screen events: closing either modal, or passing on a widget action.
 */
package lt.solvilor.app.feature.menu.menu

import lt.solvilor.app.service.retrofit.WidgetActionType

sealed interface MenuScreenEvent {
    object DissmissCantAddInverterModal : MenuScreenEvent
    object DissmissAddObjectModal : MenuScreenEvent
    data class Widget(val action: WidgetActionType) : MenuScreenEvent
}
