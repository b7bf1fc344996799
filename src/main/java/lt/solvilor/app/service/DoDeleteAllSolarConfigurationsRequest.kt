/*
 * Sends a POST to the fixed enode/solar/delete-all path; the reply must be a JSON string literal,
 * since it is decoded as String.
 */
package lt.solvilor.app.service

import lt.solvilor.app.core.BaseApi

internal fun BackendService.doDeleteAllSolarConfigurationsRequest(): BaseApi.BaseApiPostRequest {
    val service = this
    return object : BaseApi.BaseApiPostRequest(this, "https://api.energy-backend.example/api", "enode/solar/delete-all") {

        override fun parseData(jsonBody: String): String {
            return service.json.decodeFromString(jsonBody)
        }
    }
}
