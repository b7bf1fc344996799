/*
 * Maps a charger's power-delivery state strings to enum constants and derives display data for
 * each: localization keys, an error flag, an icon, a chip style and an optional tint. Callers
 * convert raw strings with fromValue, which falls back to UNKNOWN, then read the lazily computed
 * properties.
 */
package lt.solvilor.app.data

import androidx.compose.ui.graphics.Color
import lt.solvilor.app.core.UiText
import lt.solvilor.app.design.components.AppChipType
import lt.solvilor.app.design.style.AppColor
import lt.solvilor.app.design.style.AppIcon
import lt.solvilor.app.design.style.AppIcons

/**
 * value holds the exact string that fromValue matches, case-sensitively.
 */
enum class ChargerPowerDeliveryStateEnum(val value: String) {
    UNKNOWN("UNKNOWN"),
    UNPLUGGED("UNPLUGGED"),
    PLUGGED_IN_INITIALIZING("PLUGGED_IN:INITIALIZING"),
    PLUGGED_IN_CHARGING("PLUGGED_IN:CHARGING"),
    PLUGGED_IN_STOPPED("PLUGGED_IN:STOPPED"),
    PLUGGED_IN_NO_POWER("PLUGGED_IN:NO_POWER"),
    PLUGGED_IN_FAULT("PLUGGED_IN:FAULT"),
    PLUGGED_IN_DISCHARGING("PLUGGED_IN:DISCHARGING");

    val title: UiText by lazy {
        // The key comes from value, lowercased with colons turned into underscores; for example,
        // PLUGGED_IN:STOPPED gives smart_charging_plugged_in_stopped_status_name. Only the
        // charging state uses a fixed key.
        val key = when (this) {
            PLUGGED_IN_CHARGING -> "smart_charging_charging_status_name"
            else -> "smart_charging_${this.value.lowercase().replace(":", "_")}_status_name"
        }
        UiText.LocalizableString(key)
    }

    val error: UiText by lazy {
        // Every state builds its key this way, so UNPLUGGED gives
        // smart_charging_unplugged_error_desc.
        val key = "smart_charging_${this.value.lowercase().replace(":", "_")}_error_desc"
        UiText.LocalizableString(key)
    }

    /**
     * Only NO_POWER and FAULT count as errors, which matches their red icon and chip.
     */
    val isError: Boolean by lazy {
        when (this) {
            PLUGGED_IN_NO_POWER -> true
            PLUGGED_IN_FAULT -> true
            else -> false
        }
    }

    val statusIcon: AppIcon by lazy {
        // This when has no else branch, so a new constant must also be added here and in
        // statusStyle or the code will not compile.
        when (this) {
            PLUGGED_IN_CHARGING -> AppIcons.electricity
            PLUGGED_IN_NO_POWER -> AppIcons.alertTriangleRed
            PLUGGED_IN_FAULT -> AppIcons.alertTriangleRed
            UNPLUGGED -> AppIcons.unplugged
            PLUGGED_IN_DISCHARGING -> AppIcons.plug
            PLUGGED_IN_STOPPED -> AppIcons.pause
            PLUGGED_IN_INITIALIZING -> AppIcons.loader
            UNKNOWN -> AppIcons.help
        }
    }

    val statusStyle: AppChipType by lazy {
        when (this) {
            PLUGGED_IN_CHARGING -> AppChipType.Lilac
            PLUGGED_IN_NO_POWER -> AppChipType.Red
            PLUGGED_IN_FAULT -> AppChipType.Red
            UNPLUGGED -> AppChipType.DarkGrey
            PLUGGED_IN_DISCHARGING -> AppChipType.DeepBlueSaturated
            PLUGGED_IN_STOPPED -> AppChipType.DarkGrey
            PLUGGED_IN_INITIALIZING -> AppChipType.DeepBlueSaturated
            UNKNOWN -> AppChipType.DarkGrey
        }
    }

    val gradient: Color? by lazy {
        when (this) {
            // Only the charging state gets a tint: bright blue at 16% alpha.
            PLUGGED_IN_CHARGING -> AppColor.Primary.brightBlue.copy(alpha = 0.16F)
            else -> null
        }
    }

    companion object {
        /**
         * Null or unmatched strings, including ones that differ only in case, return UNKNOWN.
         */
        fun fromValue(value: String?): ChargerPowerDeliveryStateEnum =
            ChargerPowerDeliveryStateEnum
                .entries
                .find { it.value == value } ?: UNKNOWN
    }
}
