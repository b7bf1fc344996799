package lt.solvilor.app.service

import kotlinx.serialization.decodeFromString

import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.data.FaqDataResponse

// BaseApiGetRequest is an inner class of BaseApi, so the request is created on the service.
internal fun FaqRequest(service: BackendService) = with(service) {
    object : BaseApi.BaseApiGetRequest("https://backend.example/api", "faq/list") {

        /**
         * The type to decode is taken from this return type; malformed or mismatched JSON throws.
         */
        override fun parseData(jsonBody: String): FaqDataResponse {
            return service.json.decodeFromString(jsonBody)
        }
    }
}
