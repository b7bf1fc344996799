/*
 * Loads an object's breakdown from the energy API at a path the caller supplies, and decodes the
 * JSON reply into a single BreakdownData.
 */
package lt.solvilor.app.service

import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.data.BreakdownData

class ObjectBreakdownRequest(private val backendService: BackendService, path: String) : BaseApi.BaseApiGetRequest(backendService, "https://energy-api.vendor.example/api", path) {
    override fun parseData(jsonBody: String): BreakdownData {
        return backendService.json.decodeFromString(BreakdownData.serializer(), jsonBody)
    }
}
