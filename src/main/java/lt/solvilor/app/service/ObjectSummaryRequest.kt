/*
 * Fetches an object's summary from a path the caller supplies and decodes the JSON reply into a
 * single SummaryData.
 */
package lt.solvilor.app.service

import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.data.SummaryData

class ObjectSummaryRequest(private val backendService: BackendService, path: String) : BaseApi.BaseApiGetRequest(backendService, "https://energy-api.vendor.example/api", path) {
    override fun parseData(jsonBody: String): SummaryData {
        return backendService.json.decodeFromString(SummaryData.serializer(), jsonBody)
    }
}
