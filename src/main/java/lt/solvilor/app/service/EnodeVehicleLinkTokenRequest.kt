/*
 * Builds a POST request for a caller-chosen path that sends one redirectUri form field and decodes
 * the JSON reply into EnodeLinkData using the service's Json instance.
 */
package lt.solvilor.app.service

import kotlinx.serialization.decodeFromString

import okhttp3.FormBody
import okhttp3.RequestBody

import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.data.EnodeLinkData

internal fun EnodeVehicleLinkTokenRequest(
    service: BackendService,
    path: String,
    redirectUri: String
) = with(service) {
    object : BaseApi.BaseApiPostRequest(this, "https://backend.example/api", path) {

        override fun getRequestBody(): RequestBody {
            val formBuilder = FormBody.Builder()
            // FormBody form-URL-encodes the value, so a redirect URI containing query characters
            // is sent as one field value.
            formBuilder.add("redirectUri", redirectUri)
            return formBuilder.build()
        }

        override fun parseData(jsonBody: String): EnodeLinkData {
            return service.json.decodeFromString(jsonBody)
        }
    }
}
