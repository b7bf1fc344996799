/*
 * Adds the given inverter id to the uoid object's inverter devices through the backend service;
 * null when mBackendService is null.
 */
package lt.solvilor.app.features.inverter.homesolarpowersystem

import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.data.EnodeVendorCategory

internal suspend fun HomeSolarPowerSystemViewModel.addDeviceResponse(inverterId: String): BaseApi.ApiResponse? {
    return mBackendService?.doAddObjectDevices(uoid.toString(), arrayOf(inverterId), EnodeVendorCategory.INVERTERS)
}
