/*
 * Fetches the inverters of the object named by uoid; null when mBackendService is null.
 */
package lt.solvilor.app.features.inverter.homesolarpowersystem

import lt.solvilor.app.core.BaseApi

internal suspend fun HomeSolarPowerSystemViewModel.invertersResponse(): BaseApi.ApiResponse? {
    return mBackendService?.doGetObjectInverters(uoid.toString())
}
