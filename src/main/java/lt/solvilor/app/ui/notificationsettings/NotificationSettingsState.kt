/*
 * Holds the notification groups as screen state; the list defaults to empty.
 */
package lt.solvilor.app.ui.notificationsettings

import lt.solvilor.app.data.NotificationGroup

data class NotificationSettingsState (
    val notificationGroups: List<NotificationGroup> = listOf(),
)
