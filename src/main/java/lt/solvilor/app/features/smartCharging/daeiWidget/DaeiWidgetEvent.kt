/*
 * Actions a DAEI widget can dispatch: load or refresh data, open setup, and show or dismiss one
 * record's info.
 */
package lt.solvilor.app.features.smartCharging.daeiWidget

import lt.solvilor.app.data.daei.DAEIRecord

sealed interface DaeiWidgetEvent {
    object RequestDataLoad : DaeiWidgetEvent
    object RequestDataRefresh : DaeiWidgetEvent
    object ShowSetup : DaeiWidgetEvent
    data class ShowInfo(val record: DAEIRecord) : DaeiWidgetEvent
    object DismissInfo : DaeiWidgetEvent
}
