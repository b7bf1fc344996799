/*
 * Posts the given redirectUri as a form field to the caller-supplied path and decodes the reply
 * into EnodeLinkData.
 */
package lt.solvilor.app.service

import kotlinx.serialization.serializer
import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.data.EnodeLinkData
import okhttp3.FormBody
import okhttp3.RequestBody

internal class BackendServiceDoGetEnodeLinkToken(private val service: BackendService, path: String, private val redirectUri: String) : BaseApi.BaseApiPostRequest(service, 
    "https://api.backend.example/api",
    path
) {
    override fun getRequestBody(): RequestBody {
        // The form carries redirectUri as its only field, passed unchanged, so callers must supply
        // the exact value expected.
        return FormBody.Builder()
            .add("redirectUri", redirectUri)
            .build()
    }

    override fun parseData(jsonBody: String): EnodeLinkData {
        return service.json.let { it.decodeFromString(it.serializersModule.serializer(), jsonBody) }
    }
}
