package lt.solvilor.app.service

import kotlinx.serialization.decodeFromString

import lt.solvilor.app.core.BaseApi

// BaseApiGetRequest is an inner class of BaseApi, so the request is created on the service.
internal fun GridioSolarIntegrationUrlRequest(service: BackendService) = with(service) {
    object : BaseApi.BaseApiGetRequest("https://backend.example/api", "gridio/integration/url/solar") {

        /**
         * Like the EV variant, this expects a quoted JSON string, not raw URL text.
         */
        override fun parseData(jsonBody: String): String {
            return service.json.decodeFromString(jsonBody)
        }
    }
}
