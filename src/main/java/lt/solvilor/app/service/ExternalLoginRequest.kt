/*
 * Builds the POST request for users/external/login: the form body carries the ticket and the
 * provider's name, and the JSON reply is decoded into ExternalLoginData.
 */
package lt.solvilor.app.service

import kotlinx.serialization.decodeFromString

import okhttp3.FormBody
import okhttp3.RequestBody

import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.data.ExternalLoginData
import lt.solvilor.app.ui.externalauth.ExternalAuthProvider

internal fun ExternalLoginRequest(
    service: BackendService,
    ticket: String,
    provider: ExternalAuthProvider
) = with(service) {
    object : BaseApi.BaseApiPostRequest(this, "https://backend.example/api", "users/external/login") {

        override fun getRequestBody(): RequestBody {
            // Each call builds a fresh body from the captured ticket and provider, so no builder
            // state is shared between calls.
            return FormBody.Builder().apply {
                add("ticket", ticket)
                add("provider", provider.name)
            }.build()
        }

        override fun parseData(jsonBody: String): ExternalLoginData {
            return service.json.decodeFromString(jsonBody)
        }
    }
}
