/*
 * Sealed choice between no icon and one AppIcon tagged Start or End.
 */
package lt.solvilor.app.design.components

import lt.solvilor.app.design.style.AppIcon

sealed interface AppButtonIcon {
    object None : AppButtonIcon
    data class Start(val icon: AppIcon) : AppButtonIcon
    data class End(val icon: AppIcon) : AppButtonIcon
}
