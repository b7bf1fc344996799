/*
 * Builds a GET request for gridio/integration/url that decodes the reply as a single string.
 */
package lt.solvilor.app.service

import kotlinx.serialization.decodeFromString

import lt.solvilor.app.core.BaseApi

internal fun GridioEvIntegrationUrlRequest(service: BackendService) = with(service) {
    object : BaseApi.BaseApiGetRequest(this, "https://backend.example/api", "gridio/integration/url") {

        /**
         * The body must be a quoted JSON string; bare text fails to decode.
         */
        override fun parseData(jsonBody: String): String {
            return service.json.decodeFromString(jsonBody)
        }
    }
}
