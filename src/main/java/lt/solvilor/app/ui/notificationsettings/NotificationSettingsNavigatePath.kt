/*
 * Lists the screens of the notification settings flow, each with its navigation route string.
 */
package lt.solvilor.app.ui.notificationsettings

enum class NotificationSettingsNavigatePath(val route: String) {
    NotificationsSettings("notifications-settings"),
    PriceChangeSettings("price-change-settings"),
    SmartChargingChangeSettings("smart-charging-change-settings"),
}
