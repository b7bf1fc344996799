/*
 * Models whether a link button has an icon, and whether it goes at its start or end.
 */
package lt.solvilor.app.design.components

import lt.solvilor.app.design.style.AppIcon

interface AppLinkButtonIcon {
    object None : AppLinkButtonIcon

    data class Start(
        val icon: AppIcon,
    ) : AppLinkButtonIcon

    data class End(
        val icon: AppIcon,
    ) : AppLinkButtonIcon
}
