/*
 * Immutable security screen state; defaults mean no navigation action, no widget sections and no
 * password dialog.
 */
package lt.solvilor.app.ui.profile.security

import lt.solvilor.app.service.retrofit.Widget

data class SecurityState(
    val navigateAction: SecurityNavigateAction? = null,
    val sections: List<Widget> = emptyList(),
    val showPasswordRequestDialog: Boolean = false
)
