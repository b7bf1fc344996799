/*
 * Asks the backend service to delete an inverter by id; null when mBackendService is null.
 */
package lt.solvilor.app.features.inverter.homesolarpowersystem

import lt.solvilor.app.core.BaseApi

internal suspend fun HomeSolarPowerSystemViewModel.deleteInverterResponse(inverterId: String): BaseApi.ApiResponse? {
    return mBackendService?.doDeleteInverter(inverterId)
}
