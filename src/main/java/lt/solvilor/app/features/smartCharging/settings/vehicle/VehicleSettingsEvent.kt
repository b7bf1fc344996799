/*
 * Defines the events the vehicle settings screen can emit: singleton objects carry no data, while
 * data classes carry the new value chosen in a modal.
 */
package lt.solvilor.app.features.smartCharging.settings.vehicle

interface VehicleSettingsEvent {
    // data loading
    object RequestDataRefresh : VehicleSettingsEvent
    object RequestDataLoad : VehicleSettingsEvent

    // navigation
    object OpenLocations : VehicleSettingsEvent

    // deadline modal
    object EditDeadline : VehicleSettingsEvent
    object DismissEditDeadline : VehicleSettingsEvent
    /**
     * Carries the deadline as text, matching the state's string deadline such as 07:00.
     */
    data class SetDeadline(val deadline: String) : VehicleSettingsEvent

    // max charge limit
    object EditMaxChargeLimit : VehicleSettingsEvent

    // minimum charge target modal
    object EditMinimumChargeTarget : VehicleSettingsEvent
    object DismissEditMinimumChargeTarget : VehicleSettingsEvent
    /**
     * Takes an Int, while the state stores the target as a Double.
     */
    data class SetMinimumChargeTarget(val value: Int) : VehicleSettingsEvent

    // battery reserve modal
    object EditBatteryReserve : VehicleSettingsEvent
    object DismissEditBatteryReserve : VehicleSettingsEvent
    data class SetBatteryReserve(val value: Int) : VehicleSettingsEvent
}
