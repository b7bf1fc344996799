package lt.solvilor.app.feature.menu.menu

import androidx.compose.runtime.Composable

// Default navigation content that renders nothing.
internal val `lambda-1263251588`: @Composable (MenuNavigateAction) -> Unit = {}

/**
 * Renders MenuScreen with an all-default MenuState: no sections, nothing to navigate to, modals
 * hidden.
 */
internal val `lambda--1954103132`: @Composable () -> Unit = {
    MenuScreen(MenuState())
}
