/*
 * Requests intervention data for an inverter, sending its vendor, or an empty string when vendor
 * is null; null when mBackendService is null.
 */
package lt.solvilor.app.features.inverter.homesolarpowersystem

import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.data.EnodeVendorType
import lt.solvilor.app.data.InverterData

internal suspend fun HomeSolarPowerSystemViewModel.interventionDataResponse(id: String, inverter: InverterData): BaseApi.ApiResponse? {
    return mBackendService?.doGetInterventionData(id, EnodeVendorType.INVERTER, inverter.vendor ?: "")
}
