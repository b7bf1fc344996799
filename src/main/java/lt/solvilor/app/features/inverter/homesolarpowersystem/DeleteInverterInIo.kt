/*
 * Runs deleteInverterResponse on the IO dispatcher so the backend delete call runs off the
 * caller's thread, and passes its response back.
 */
package lt.solvilor.app.features.inverter.homesolarpowersystem

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import lt.solvilor.app.core.BaseApi

internal suspend fun HomeSolarPowerSystemViewModel.deleteInverterInIo(inverterId: String): BaseApi.ApiResponse? =
    withContext(Dispatchers.IO) {
        deleteInverterResponse(inverterId)
    }
