/*
 * Holds the smart charging home screen state. Every field has a default, so the empty state needs
 * no arguments.
 */
package lt.solvilor.app.features.smartCharging.home

import lt.solvilor.app.data.ChargerData
import lt.solvilor.app.data.UserObjectData
import lt.solvilor.app.data.enode.VehicleData

data class SmartChargingHomeState(
    val isRefreshing: Boolean = false,
    val vehicles: List<VehicleData>? = null,
    val chargers: List<ChargerData>? = null,
    val showAddChargerSuggestion: Boolean = false,
    val userObjectData: UserObjectData? = null
)
