/*
 * Emits a RequestDataRefresh event on the view model's Daei widget event flow.
 */
package lt.solvilor.app.features.smartCharging.view.vehicle

import lt.solvilor.app.features.smartCharging.daeiWidget.DaeiWidgetEvent

suspend fun VehicleViewModel.requestDaeiDataRefresh() {
    daeiWidgetEvents.emit(DaeiWidgetEvent.RequestDataRefresh)
}
