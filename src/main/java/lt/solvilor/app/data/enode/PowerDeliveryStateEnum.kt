/*
 * Turns raw power delivery state strings into enum entries and builds the localizable error
 * description key for each state.
 */
package lt.solvilor.app.data.enode

import lt.solvilor.app.core.UiText

enum class PowerDeliveryStateEnum(val value: String) {
    UNKNOWN("UNKNOWN"),
    UNPLUGGED("UNPLUGGED"),
    PLUGGED_IN_INITIALIZING("PLUGGED_IN:INITIALIZING"),
    PLUGGED_IN_CHARGING("PLUGGED_IN:CHARGING"),
    PLUGGED_IN_STOPPED("PLUGGED_IN:STOPPED"),
    PLUGGED_IN_COMPLETE("PLUGGED_IN:COMPLETE"),
    PLUGGED_IN_NO_POWER("PLUGGED_IN:NO_POWER"),
    PLUGGED_IN_FAULT("PLUGGED_IN:FAULT"),
    PLUGGED_IN_DISCHARGING("PLUGGED_IN:DISCHARGING")
    ;

    fun getError(vehicleData: VehicleData): UiText {
        // The key comes from the lowercased value with ":" turned into "_", e.g. PLUGGED_IN:FAULT
        // gives smart_charging_plugged_in_fault_error_desc; UNKNOWN on a flagged vendor also
        // inserts the lowercased vendor value before _error_desc.
        return if (this == UNKNOWN && vehicleData.vendorEnum.hasCustomUnknownStateError) {
            UiText.LocalizableString(
                value = "smart_charging_${value.lowercase().replace(":", "_")}_${vehicleData.vendorEnum.value.lowercase()}_error_desc"
            )
        } else {
            UiText.LocalizableString(
                value = "smart_charging_${value.lowercase().replace(":", "_")}_error_desc"
            )
        }
    }

    companion object {
        fun fromValue(value: String?): PowerDeliveryStateEnum {
            // A null or unmatched string falls back to UNKNOWN rather than null.
            return entries.firstOrNull { it.value == value } ?: UNKNOWN
        }
    }
}
