/*
 * Builds a GET request for faq/list, with no extra parameters, whose JSON reply is decoded into a
 * FaqDataResponse by the service's Json instance.
 */
package lt.solvilor.app.service

import kotlinx.serialization.decodeFromString

import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.data.FaqDataResponse

internal fun FaqRequest(service: BackendService) = with(service) {
    object : BaseApi.BaseApiGetRequest(this, "https://backend.example/api", "faq/list") {

        override fun parseData(jsonBody: String): FaqDataResponse {
            return service.json.decodeFromString(jsonBody)
        }
    }
}
