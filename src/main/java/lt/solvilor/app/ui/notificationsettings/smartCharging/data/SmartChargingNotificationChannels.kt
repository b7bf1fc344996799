package lt.solvilor.app.ui.notificationsettings.smartCharging.data

import lt.solvilor.app.core.UiText

/**
 * Smart charging push channels. Each channel is saved under its own name as the settings key; the
 * shared root key holds whether any of them is on. System messages are always on.
 */
enum class SmartChargingNotificationChannels(val initiallyChecked: Boolean = false) {
    SMART_CHARGING_PUSH_SYSTEM(initiallyChecked = true),
    SMART_CHARGING_PUSH_STARTS,
    SMART_CHARGING_PUSH_ENDS,
    ;

    val settingsKey: String get() = name

    val rootSettingsKey: String get() = "SMART_CHARGING_PUSH"

    /**
     * Keys come from the constant name, e.g. "smart_charging_push_starts_title".
     */
    val title: UiText by lazy { UiText.LocalizableString("${name.lowercase()}_title") }

    val subtitle: UiText by lazy { UiText.LocalizableString("${name.lowercase()}_description") }
}
