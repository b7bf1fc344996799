/*
 * Links one device id to the object identified by uoid as an inverter; returns null when
 * mBackendService is null.
 */
package lt.solvilor.app.features.inverter.homesolarpowersystem

import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.data.EnodeVendorCategory

internal suspend fun HomeSolarPowerSystemViewModel.addDeviceAndRefreshResponse(deviceId: String): BaseApi.ApiResponse? {
    return mBackendService?.doAddObjectDevices(uoid.toString(), arrayOf(deviceId), EnodeVendorCategory.INVERTERS)
}
