/*
 * Builds a GET request for faq/advices that overrides getRequestBody with a form body holding no
 * fields, and decodes the JSON reply into a FaqDataResponse.
 */
package lt.solvilor.app.service

import kotlinx.serialization.decodeFromString

import okhttp3.FormBody
import okhttp3.RequestBody

import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.data.FaqDataResponse

internal fun FaqAdvicesRequest(service: BackendService) = with(service) {
    object : BaseApi.BaseApiGetRequest(this, "https://backend.example/api", "faq/advices") {

        override fun getRequestBody(): RequestBody {
            return FormBody.Builder().build()
        }

        /**
         * Uses the same response type as the faq/list request, so this endpoint must return that
         * shape or decoding throws.
         */
        override fun parseData(jsonBody: String): FaqDataResponse {
            return service.json.decodeFromString(jsonBody)
        }
    }
}
