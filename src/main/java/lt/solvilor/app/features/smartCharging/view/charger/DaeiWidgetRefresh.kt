package lt.solvilor.app.features.smartCharging.view.charger

import lt.solvilor.app.features.smartCharging.daeiWidget.DaeiWidgetEvent

/** Asks the DAEI widget to refresh its data. */
internal suspend fun ChargerViewModel.emitDaeiWidgetRefresh() {
    // Suspends, so callers must run this inside a coroutine.
    daeiWidgetEvents.emit(DaeiWidgetEvent.RequestDataRefresh)
}
