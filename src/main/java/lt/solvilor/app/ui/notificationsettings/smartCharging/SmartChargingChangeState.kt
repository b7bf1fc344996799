/*
 * UI state mapping each smart-charging channel to its checked flag.
 */
package lt.solvilor.app.ui.notificationsettings.smartCharging

import lt.solvilor.app.ui.notificationsettings.smartCharging.data.SmartChargingNotificationChannels

data class SmartChargingChangeState(
    val flags: Map<SmartChargingNotificationChannels, Boolean> = emptyMap(),
) {
    fun isChecked(channel: SmartChargingNotificationChannels): Boolean {
        // Channels absent from the map, such as when user data was unavailable at init, read as
        // unchecked.
        return flags[channel] ?: false
    }
}
