/*
 * Requests an inverter's statistics for one day, grouped by hour, through the view model's backend
 * service.
 */
package lt.solvilor.app.features.inverter.homesolarpowersystem

import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.data.InverterData
import lt.solvilor.app.ui.common.data.TimeDisplayParameter
import lt.solvilor.app.ui.usage.data.UsagePeriodEnum

/**
 * Loads the statistics response from the backend service.
 */
suspend fun HomeSolarPowerSystemViewModel.loadStatisticsResponse(
    inverter: InverterData
): BaseApi.ApiResponse? {
    // The safe call skips the request and returns null when mBackendService is null.
    return mBackendService?.doGetInverterStatistics(
        inverterId = inverter.id,
        periodType = UsagePeriodEnum.DAY,
        interval = TimeDisplayParameter.Hour
    )
}
