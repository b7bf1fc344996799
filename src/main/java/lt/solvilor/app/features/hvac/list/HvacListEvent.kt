/*
 * Inputs the list logic receives: loading, refreshing, item and add taps, deletion-success modal
 * shown or dismissed, and opening or closing device selection.
 */
package lt.solvilor.app.features.hvac.list

sealed interface HvacListEvent {
    object Load : HvacListEvent
    object RefreshRequested : HvacListEvent
    object AddHvacTapped : HvacListEvent
    /**
     * Carries the same id and title fields as HvacListNavigateAction.HvacScreen.
     */
    data class HvacTapped(val id: String, val title: String) : HvacListEvent
    object DeletionSuccessModalShown : HvacListEvent
    object DeletionSuccessModalDismissed : HvacListEvent
    object LoadDevicesSelection : HvacListEvent
    object CloseDeviceSelection : HvacListEvent
}
