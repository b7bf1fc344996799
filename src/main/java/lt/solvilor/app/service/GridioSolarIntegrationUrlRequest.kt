/*
 * Builds a GET request for gridio/integration/url/solar, decoding the reply into a String.
 */
package lt.solvilor.app.service

import kotlinx.serialization.decodeFromString

import lt.solvilor.app.core.BaseApi

internal fun GridioSolarIntegrationUrlRequest(service: BackendService) = with(service) {
    object : BaseApi.BaseApiGetRequest(this, "https://backend.example/api", "gridio/integration/url/solar") {

        /**
         * A quoted JSON string is required here; unquoted text makes decoding throw.
         */
        override fun parseData(jsonBody: String): String {
            return service.json.decodeFromString(jsonBody)
        }
    }
}
