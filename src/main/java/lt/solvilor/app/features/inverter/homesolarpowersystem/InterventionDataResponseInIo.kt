/*
 * Runs interventionDataResponse on the IO dispatcher and returns its response, so a caller on the
 * main thread can suspend for intervention data without blocking.
 */
package lt.solvilor.app.features.inverter.homesolarpowersystem

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.data.InverterData

internal suspend fun HomeSolarPowerSystemViewModel.interventionDataResponseInIo(id: String, inverter: InverterData): BaseApi.ApiResponse? =
    withContext(Dispatchers.IO) {
        interventionDataResponse(id, inverter)
    }
