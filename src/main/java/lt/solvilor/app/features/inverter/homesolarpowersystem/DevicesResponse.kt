/*
 * Fetches the inverter-category devices attached to the object named by uoid; null when
 * mBackendService is null.
 */
package lt.solvilor.app.features.inverter.homesolarpowersystem

import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.data.EnodeVendorCategory

internal suspend fun HomeSolarPowerSystemViewModel.devicesResponse(): BaseApi.ApiResponse? {
    return mBackendService?.doGetObjectDevices(uoid.toString(), EnodeVendorCategory.INVERTERS)
}
