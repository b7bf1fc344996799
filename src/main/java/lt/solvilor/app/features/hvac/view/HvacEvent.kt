package lt.solvilor.app.features.hvac.view

import lt.solvilor.app.core.NavContext
import lt.solvilor.app.feature.menu.menu.components.Link

/**
 * Sealed, so an exhaustive when over events stops compiling until each new event is handled.
 */
sealed interface HvacEvent {
    object Load : HvacEvent
    object CleanUp : HvacEvent
    object TurnOn : HvacEvent
    data class TemperatureChanged(val temperature: Double) : HvacEvent
    data class WorkModeChanged(val mode: ThermostatMode, val changeImmediately: Boolean = false) : HvacEvent
    /**
     * actionId is nullable, so handlers must accept a cancel without an id.
     */
    data class WorkModeCanceled(val actionId: String?) : HvacEvent
    data class WidgetTapped(val link: Link, val navCtx: NavContext) : HvacEvent

    // Error handling events
    object ErrorBadgeTapped : HvacEvent
    object ErrorModalDismissed : HvacEvent
    /**
     * Carries plain strings, not resource ids, for the title and message.
     */
    data class ShowError(val errorTitle: String, val errorMessage: String) : HvacEvent

    // Refresh request
    object RefreshRequested : HvacEvent

    // Delete HVAC device
    object DeleteHvacConfirmed : HvacEvent

    // Offline alert dismissal
    object OfflineAlertDismissed : HvacEvent

    // Request to show offline alert
    object ShowOfflineAlert : HvacEvent

    // Adjust target temperature in the given direction
    data class AdjustTargetTemperature(val direction: TemperatureAdjustDirection) : HvacEvent

    // Temperature input modal events
    object ShowTemperatureInputModal : HvacEvent
    object DismissTemperatureInputModal : HvacEvent
}
