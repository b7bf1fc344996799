package lt.solvilor.app.features.inverter.homesolarpowersystem

import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.data.InverterData

/**
 * Loads the summary response from the backend service.
 */
suspend fun HomeSolarPowerSystemViewModel.loadSummaryResponse(
    inverter: InverterData
): BaseApi.ApiResponse? {
    // Yields null and sends no request when mBackendService is null.
    return mBackendService?.doGetInverterSummary(inverterId = inverter.id)
}
