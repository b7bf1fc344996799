/*
 * Sealed set of widget events: load data, refresh data, or show the final-state error description
 * for one given vehicle.
 */
package lt.solvilor.app.features.smartCharging.widget

import lt.solvilor.app.data.enode.VehicleData

sealed interface VehiclesWidgetViewEvent {
    object RequestDataLoad : VehiclesWidgetViewEvent
    object RequestDataRefresh : VehiclesWidgetViewEvent
    data class ShowFinalStateErrorDesc(val vehicle: VehicleData) : VehiclesWidgetViewEvent
}
