/*
 * Navigation outcomes: going back, opening a URL, or a widget link action.
 */
package lt.solvilor.app.ui.profile.security

sealed interface SecurityNavigateAction {
    object Back : SecurityNavigateAction
    data class Link(val url: String) : SecurityNavigateAction
    /**
     * Fully qualified because the nested Link class above shadows the menu components Link name
     * here.
     */
    data class WidgetAction(val link: lt.solvilor.app.feature.menu.menu.components.Link) : SecurityNavigateAction
}
