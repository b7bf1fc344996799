/*
 * Immutable UI flags for vehicle, network and unknown errors plus charge info, all false by
 * default; change them with copy.
 */
package lt.solvilor.app.ui.home

import lt.solvilor.app.data.GridioVehicle

data class HomeErrorState(
    val showVehicleErrorModal: Boolean = false,
    val showVehicleErrorNetworkModal: Boolean = false,
    val showUnknown: Boolean = false,
    val gridioVehicle: GridioVehicle? = null,
    val showToast: String = "",
    val showChargeInfo: Boolean = false,
)
