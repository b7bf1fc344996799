/*
 * Events sent to the smart-charging settings view model; ToggleChannel asks to switch one
 * notification channel on or off.
 */
package lt.solvilor.app.ui.notificationsettings.smartCharging

import lt.solvilor.app.ui.notificationsettings.smartCharging.data.SmartChargingNotificationChannels

sealed interface SmartChargingChangeSettingsEvent {
    data class ToggleChannel(val channel: SmartChargingNotificationChannels,
                             val enable: Boolean) : SmartChargingChangeSettingsEvent
}
