/*
 * Fetches all HVAC units of an object from a path the caller supplies, the plural counterpart of
 * the single-unit HVAC request.
 */
package lt.solvilor.app.service

import kotlinx.serialization.builtins.ArraySerializer
import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.data.HvacData

class ObjectHvacsRequest(private val backendService: BackendService, path: String) : BaseApi.BaseApiGetRequest(backendService, "https://energy-api.vendor.example/api", path) {
    override fun parseData(jsonBody: String): Array<HvacData> {
        // The reply must be a JSON array, and each element is decoded as HvacData.
        return backendService.json.decodeFromString<Array<HvacData>>(ArraySerializer(HvacData.serializer()), jsonBody)
    }
}
