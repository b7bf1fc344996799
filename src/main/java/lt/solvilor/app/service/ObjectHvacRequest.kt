/*
 * Fetches one object's HVAC data from a path the caller supplies and decodes the JSON reply into a
 * single HvacData.
 */
package lt.solvilor.app.service

import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.data.HvacData

class ObjectHvacRequest(private val backendService: BackendService, path: String) : BaseApi.BaseApiGetRequest(backendService, "https://energy-api.vendor.example/api", path) {
    override fun parseData(jsonBody: String): HvacData {
        return backendService.json.decodeFromString(HvacData.serializer(), jsonBody)
    }
}
