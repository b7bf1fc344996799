/*
 * Closed set of menu navigation targets; MenuState holds at most one in navigateAction, with null
 * meaning none is pending.
 */
package lt.solvilor.app.feature.menu.menu

import lt.solvilor.app.service.retrofit.WidgetActionType

sealed interface MenuNavigateAction {
    /**
     * Only Link and WidgetAction carry data; the remaining targets are singletons.
     */
    data class Link(val url: String) : MenuNavigateAction
    data class WidgetAction(val action: WidgetActionType) : MenuNavigateAction

    object HomeSolarPowerSystem : MenuNavigateAction
    object HvacList : MenuNavigateAction
    object SmartCharging : MenuNavigateAction
    object AddHvac : MenuNavigateAction
    object AddInverter : MenuNavigateAction
}
