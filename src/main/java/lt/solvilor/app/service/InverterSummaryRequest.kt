/*
 * Builds a GET request for a caller-given path and decodes its JSON reply into a DeviceSummary
 * using the service's Json instance.
 */
package lt.solvilor.app.service

import kotlinx.serialization.decodeFromString

import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.data.DeviceSummary

internal fun InverterSummaryRequest(service: BackendService, path: String) = with(service) {
    object : BaseApi.BaseApiGetRequest(this, "https://backend.example/api", path) {

        override fun parseData(jsonBody: String): DeviceSummary {
            return service.json.decodeFromString(jsonBody)
        }
    }
}
