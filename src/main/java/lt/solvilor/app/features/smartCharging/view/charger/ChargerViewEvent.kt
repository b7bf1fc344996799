/*
 * Defines the closed set of actions the charger view screen can raise; because the interface is
 * sealed, a `when` over it can be exhaustive, so a new case must be handled there.
 */
package lt.solvilor.app.features.smartCharging.view.charger

/** Events of the charger view screen. */
sealed interface ChargerViewEvent {
    object ShowFinalStateErrorDesc : ChargerViewEvent
    object RequestDeviceDelete : ChargerViewEvent
    object OpenPowerSettings : ChargerViewEvent
    object RequestDataRefresh : ChargerViewEvent
    object RequestDataLoad : ChargerViewEvent
    /**
     * The only event carrying a value, the power to save.
     */
    data class SavePowerSettings(val power: Double) : ChargerViewEvent
    object OpenInfo : ChargerViewEvent
    object IntegrateInverter : ChargerViewEvent
    object IntegrateInverterDismiss : ChargerViewEvent
    object DismissDeactivatedInfo : ChargerViewEvent
    object DismissActivatedInfo : ChargerViewEvent
    object DismissPowerSettings : ChargerViewEvent
    object DismissDeleteConfirmation : ChargerViewEvent
    object ShowDeleteConfirmation : ChargerViewEvent
    object ShowSettingsWarning : ChargerViewEvent
}
