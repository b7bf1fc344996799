package lt.solvilor.app.features.smartCharging.view.charger

import lt.solvilor.app.data.enode.ChargerViewData

/** UI state of the charger view screen. */
data class ChargerState(
    val isRefreshing: Boolean = false,
    val isDeleted: Boolean = false,
    val data: ChargerViewData? = null,
    val showAddInverterSuggestion: Boolean = false,
    val showDeactivatedInfo: Boolean = false,
    val showActivatedInfo: Boolean = false,
    val showPowerSettings: Boolean = false,
    val showDeleteConfirmation: Boolean = false
)
