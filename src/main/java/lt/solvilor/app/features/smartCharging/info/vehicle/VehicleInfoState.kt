/*
 * Vehicle screen state: a refresh flag, plus the info card, null until vehicle data arrives.
 */
package lt.solvilor.app.features.smartCharging.info.vehicle

import lt.solvilor.app.design.components.AppInfoCardData

data class VehicleInfoState(
    val isRefreshing: Boolean = false,
    val infoCard: AppInfoCardData? = null,
)
