/*
 * Holds the charger info card and whether a refresh is in progress.
 */
package lt.solvilor.app.features.smartCharging.info.charger

import lt.solvilor.app.design.components.AppInfoCardData

data class ChargerInfoState(
    val isRefreshing: Boolean = false,
    val infoCard: AppInfoCardData? = null,
)
