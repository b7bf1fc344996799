/*
 * Immutable check option with an id, a checked state and a string resource id.
 */
package lt.solvilor.app.ui.notificationsettings.components

data class NotificationCheckItem(
    val id: Int,
    val checked: Boolean,
    val stringId: Int,
)
