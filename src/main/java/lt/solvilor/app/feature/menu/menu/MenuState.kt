/*
 * Immutable menu screen state; the defaults give an empty menu with no pending navigation and
 * every modal hidden.
 */
package lt.solvilor.app.feature.menu.menu

import lt.solvilor.app.service.retrofit.Widget

data class MenuState(
    val sections: List<Widget> = listOf(),
    val navigateAction: MenuNavigateAction? = null,
    val showCantAddInverterModal: Boolean = false,
    val showAddObjectModal: Boolean = false,
    val showInverterDeletedModal: Boolean = false,
)
