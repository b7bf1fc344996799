/*
 * Turns charging-state strings into enum constants and derives display data for each state:
 * localization keys built from the raw value, status groupings, an icon and two chip styles. The
 * companion lookup is the entry point for raw strings, and the other properties read only the
 * constant itself. Each property is lazy, so it is computed once per constant on first access.
 */
package lt.solvilor.app.data.enode

import lt.solvilor.app.core.UiText
import lt.solvilor.app.design.components.AppChipType
import lt.solvilor.app.design.style.AppIcon
import lt.solvilor.app.design.style.AppIcons

/**
 * The value is the raw string, with colon-separated sub-states, and every key below is built from
 * it rather than from the constant name; for example, PLUGGED_IN_SMART_CHARGING_BY_AWAITING_PRICES
 * yields keys containing "smart_charging_awaiting_prices".
 */
enum class SmartChargingFinalStateEnum(val value: String) {
    UNPLUGGED("UNPLUGGED"),
    PLUGGED_IN("PLUGGED_IN"),
    PLUGGED_IN_STOPPED("PLUGGED_IN:STOPPED"),
    PLUGGED_IN_CHARGING("PLUGGED_IN:CHARGING"),
    PLUGGED_IN_SMART_CHARGING_CONSIDERING("PLUGGED_IN:SMART_CHARGING_CONSIDERING"),
    PLUGGED_IN_SMART_CHARGING("PLUGGED_IN:SMART_CHARGING"),
    PLUGGED_IN_SMART_CHARGING_IMMEDIATE_START("PLUGGED_IN:SMART_CHARGING_IMMEDIATE_START"),
    PLUGGED_IN_SMART_CHARGING_BATTERY_RESERVE("PLUGGED_IN:SMART_CHARGING_BATTERY_RESERVE"),
    PLUGGED_IN_SMART_CHARGING_BY_AWAITING_PRICES("PLUGGED_IN:SMART_CHARGING_AWAITING_PRICES"),
    PLUGGED_IN_SMART_CHARGING_COMPLETE("PLUGGED_IN:SMART_CHARGING_COMPLETE"),
    PLUGGED_IN_SMART_CHARGING_WITH_SOLAR("PLUGGED_IN:SMART_CHARGING_WITH_SOLAR"),
    PLUGGED_IN_SMART_CHARGING_BY_SOLAR("PLUGGED_IN:SMART_CHARGING_BY_SOLAR"),
    PLUGGED_IN_COMPLETE("PLUGGED_IN:COMPLETE"),
    ERROR("ERROR"),
    UNKNOWN("UNKNOWN"),
    NO_CONNECTION("NO_CONNECTION"),

    ;

    /**
     * Lowercasing and replacing the colon turn "PLUGGED_IN:SMART_CHARGING" into the resource key
     * "smart_charging_plugged_in_smart_charging_status_name".
     */
    val title: UiText by lazy { UiText.LocalizableString("smart_charging_${value.lowercase().replace(":", "_")}_status_name") }

    /**
     * Builds exactly the same key as title, so both resolve to the same text.
     */
    val shortTitle: UiText by lazy { UiText.LocalizableString("smart_charging_${value.lowercase().replace(":", "_")}_status_name") }

    /**
     * altNameKey and descKey stay plain strings instead of UiText; for ERROR, altNameKey is
     * "smart_charging_error_status_alt_name".
     */
    val altNameKey by lazy {
        "smart_charging_${value.lowercase().replace(":", "_")}_status_alt_name"
    }

    val descKey by lazy {
        "smart_charging_${value.lowercase().replace(":", "_")}_status_desc"
    }

    /**
     * Only these five states count as smart charging; IMMEDIATE_START and both solar states return
     * false here even though their values contain SMART_CHARGING.
     */
    val isInSmartCharging by lazy {
        this in listOf(
            PLUGGED_IN_SMART_CHARGING,
            PLUGGED_IN_SMART_CHARGING_COMPLETE,
            PLUGGED_IN_SMART_CHARGING_BY_AWAITING_PRICES,
            PLUGGED_IN_SMART_CHARGING_CONSIDERING,
            PLUGGED_IN_SMART_CHARGING_BATTERY_RESERVE)
    }

    /**
     * Covers completion with or without smart charging.
     */
    val isChargingComplete by lazy {
        this in listOf(
            PLUGGED_IN_SMART_CHARGING_COMPLETE,
            PLUGGED_IN_COMPLETE)
    }

    /**
     * UNKNOWN counts as an error, and fromValue also yields it for any unrecognised string.
     */
    val isError by lazy {
        this in listOf(
            NO_CONNECTION,
            UNKNOWN,
            ERROR)
    }

    /**
     * This when has no else branch, so adding a constant will not compile until it gets an icon
     * here and a style in both chip maps.
     */
    val statusIcon: AppIcon by lazy {
        when(this) {
            PLUGGED_IN_SMART_CHARGING -> AppIcons.smartCharging
            PLUGGED_IN_SMART_CHARGING_COMPLETE,
            PLUGGED_IN_COMPLETE -> AppIcons.checkCircle
            PLUGGED_IN_SMART_CHARGING_BY_AWAITING_PRICES -> AppIcons.clock
            PLUGGED_IN_SMART_CHARGING_CONSIDERING -> AppIcons.loader
            PLUGGED_IN_SMART_CHARGING_BATTERY_RESERVE, PLUGGED_IN_CHARGING, PLUGGED_IN_SMART_CHARGING_IMMEDIATE_START -> AppIcons.electricity
            NO_CONNECTION, ERROR -> AppIcons.alertTriangleRed
            UNKNOWN -> AppIcons.alertTriangle
            UNPLUGGED -> AppIcons.unplugged
            PLUGGED_IN -> AppIcons.plug
            PLUGGED_IN_STOPPED -> AppIcons.pause
            PLUGGED_IN_SMART_CHARGING_WITH_SOLAR, PLUGGED_IN_SMART_CHARGING_BY_SOLAR -> AppIcons.sun
        }
    }

    /**
     * Differs from statusStyle only for some states: PLUGGED_IN_SMART_CHARGING is Cyan instead of
     * CyanDark, UNKNOWN is DarkGrey instead of Red, PLUGGED_IN is Grey instead of
     * DeepBlueSaturated, and the solar states are YellowDarkText instead of DarkYellow.
     */
    val statusStyleLight: AppChipType by lazy {
        when(this) {
            PLUGGED_IN_SMART_CHARGING -> AppChipType.Cyan
            PLUGGED_IN_SMART_CHARGING_COMPLETE,
            PLUGGED_IN_COMPLETE -> AppChipType.DarkGreen
            PLUGGED_IN_SMART_CHARGING_BY_AWAITING_PRICES -> AppChipType.DeepBlueSaturated
            PLUGGED_IN_SMART_CHARGING_CONSIDERING -> AppChipType.DeepBlueSaturated
            PLUGGED_IN_SMART_CHARGING_BATTERY_RESERVE, PLUGGED_IN_CHARGING, PLUGGED_IN_SMART_CHARGING_IMMEDIATE_START -> AppChipType.Lilac
            NO_CONNECTION, ERROR -> AppChipType.Red
            UNKNOWN -> AppChipType.DarkGrey
            UNPLUGGED, PLUGGED_IN, PLUGGED_IN_STOPPED -> AppChipType.Grey
            PLUGGED_IN_SMART_CHARGING_WITH_SOLAR, PLUGGED_IN_SMART_CHARGING_BY_SOLAR -> AppChipType.YellowDarkText
        }
    }

    val statusStyle: AppChipType by lazy {
        when(this) {
            PLUGGED_IN_SMART_CHARGING -> AppChipType.CyanDark
            PLUGGED_IN_SMART_CHARGING_COMPLETE,
            PLUGGED_IN_COMPLETE -> AppChipType.DarkGreen
            PLUGGED_IN_SMART_CHARGING_BY_AWAITING_PRICES -> AppChipType.DeepBlueSaturated
            PLUGGED_IN_SMART_CHARGING_CONSIDERING -> AppChipType.DeepBlueSaturated
            PLUGGED_IN_SMART_CHARGING_BATTERY_RESERVE, PLUGGED_IN_CHARGING, PLUGGED_IN_SMART_CHARGING_IMMEDIATE_START -> AppChipType.Lilac
            NO_CONNECTION, UNKNOWN, ERROR -> AppChipType.Red
            UNPLUGGED, PLUGGED_IN_STOPPED -> AppChipType.DarkGrey
            PLUGGED_IN_SMART_CHARGING_WITH_SOLAR, PLUGGED_IN_SMART_CHARGING_BY_SOLAR -> AppChipType.DarkYellow
            PLUGGED_IN -> AppChipType.DeepBlueSaturated
        }
    }

    /**
     * The match is exact and case-sensitive against value, so "PLUGGED_IN_COMPLETE" (the constant
     * name, not its value "PLUGGED_IN:COMPLETE") returns UNKNOWN, and null never matches because
     * every value is non-null.
     */
    companion object {
        // Unrecognised or missing values map to UNKNOWN
        fun fromValue(value: String?): SmartChargingFinalStateEnum =
            SmartChargingFinalStateEnum.entries.firstOrNull { it.value == value } ?: SmartChargingFinalStateEnum.UNKNOWN
    }
}
