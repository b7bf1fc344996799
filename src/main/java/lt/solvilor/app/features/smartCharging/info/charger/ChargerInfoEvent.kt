/*
 * Defines the two events that trigger a load of charger data.
 */
package lt.solvilor.app.features.smartCharging.info.charger

sealed interface ChargerInfoEvent {
    object RequestDataLoad : ChargerInfoEvent
    object RequestDataRefresh : ChargerInfoEvent
}
