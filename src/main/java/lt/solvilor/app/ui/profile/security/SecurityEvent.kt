/*
 * Closed set of three security events, so a when over them needs no else branch.
 */
package lt.solvilor.app.ui.profile.security

import lt.solvilor.app.feature.menu.menu.components.Link

sealed interface SecurityEvent {
    data class WidgetAction(val link: Link) : SecurityEvent
    object NavigateBack : SecurityEvent
    object DismissPasswordResetDialog : SecurityEvent
}
