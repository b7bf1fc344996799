/*
 * Immutable UI state holding an optional Widget message, null by default.
 */
package lt.solvilor.app.ui.notification

import lt.solvilor.app.service.retrofit.Widget

data class NotificationState(
    val message: Widget? = null
)
