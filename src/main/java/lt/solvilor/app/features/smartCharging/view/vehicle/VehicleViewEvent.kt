/*
 * Defines the closed set of events that the vehicle smart-charging view can emit, grouped by
 * region into loading, navigation, charging control, charger management, override and solar
 * charging. Most events are payload-free singletons, and a few data classes carry the value the
 * event needs. Show or open events mostly have a matching dismiss event.
 */
package lt.solvilor.app.features.smartCharging.view.vehicle

import lt.solvilor.app.data.ChargerData
import lt.solvilor.app.data.enode.SolarConfigurationSetup
import lt.solvilor.app.data.enode.VehicleActionKind

/**
 * Being sealed, its implementations are limited to this module and package, so a `when` over it
 * can be exhaustive without an else branch; adding an event forces every such `when` to handle it.
 */
sealed interface VehicleViewEvent {
    // region Load data
    object RequestDataLoad : VehicleViewEvent
    object RequestDataRefresh : VehicleViewEvent
    // endregion

    // region Open
    object OpenLocations : VehicleViewEvent
    object OpenStatistics : VehicleViewEvent
    object OpenInfo : VehicleViewEvent
    object OpenSmartChargingSettings : VehicleViewEvent
    /**
     * As a data class it compares by the wrapped charger, so two events for equal chargers are
     * equal.
     */
    data class OpenCharger(val charger: ChargerData) : VehicleViewEvent
    // endregion

    // region Charging
    object EnableSmartCharging : VehicleViewEvent
    object DisableSmartCharging : VehicleViewEvent

    data class ControlCharging(val action: VehicleActionKind) : VehicleViewEvent
    object RestartCharging : VehicleViewEvent

    object ClearChargersSelection : VehicleViewEvent

    object ShowFinalStateErrorDesc : VehicleViewEvent
    /**
     * The deadline arrives as a raw String; nothing here checks its format.
     */
    data class SetDeadline(val deadline: String) : VehicleViewEvent
    object EditDeadline : VehicleViewEvent
    object DismissEditDeadline : VehicleViewEvent
    // endregion

    // region Charger management
    object IntegrateCharger : VehicleViewEvent
    object IntegrateChargerDismiss : VehicleViewEvent
    object RequestDeviceDelete : VehicleViewEvent
    object IntegrateInverter : VehicleViewEvent
    object IntegrateInverterDismiss : VehicleViewEvent

    object DismissActivatedInfo : VehicleViewEvent
    object DismissDeactivatedInfo : VehicleViewEvent
    // endregion

    // region Override
    data class EnableOverride(val minimumChargeTarget: Double?) : VehicleViewEvent
    object DisableOverride : VehicleViewEvent

    object ShowOverrideSetup : VehicleViewEvent
    object DismissOverrideSetup : VehicleViewEvent

    object ShowChargingPlanInfo : VehicleViewEvent
    object ChargingPlanInfoDismiss : VehicleViewEvent
    // endregion

    // region Solar charging
    data class EnableSolarCharging(val solarConfiguration: SolarConfigurationSetup) : VehicleViewEvent
    object DisableSolarCharging : VehicleViewEvent

    object ShowSolarChargingSetup : VehicleViewEvent
    object DismissSolarChargingSetup : VehicleViewEvent

    object ShowInverterRequiredAlert : VehicleViewEvent
    object DismissInverterRequiredAlert : VehicleViewEvent
    object ShowChargerRequiredAlert : VehicleViewEvent
    object DismissChargerRequiredAlert : VehicleViewEvent
    // endregion
}
