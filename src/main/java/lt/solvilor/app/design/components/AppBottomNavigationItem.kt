/*
 * Holds a title and two AppIcon values, a default and a selected one.
 */
package lt.solvilor.app.design.components

import lt.solvilor.app.design.style.AppIcon

data class AppBottomNavigationItem(
    val title: String,
    val appIcon: AppIcon,
    val selectedAppIcon: AppIcon,
)
