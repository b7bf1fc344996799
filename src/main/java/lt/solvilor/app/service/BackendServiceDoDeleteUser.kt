/*
 * Posts to the fixed users/delete path with an empty form body, then decodes the reply as a single
 * JSON string using the service's shared Json instance.
 */
package lt.solvilor.app.service

import kotlinx.serialization.serializer
import lt.solvilor.app.core.BaseApi
import okhttp3.FormBody
import okhttp3.RequestBody

internal class BackendServiceDoDeleteUser(private val service: BackendService) : BaseApi.BaseApiPostRequest(service, "https://api.backend.example/api", "users/delete") {
    override fun parseData(jsonBody: String): String {
        return service.json.let { it.decodeFromString<String>(it.serializersModule.serializer(), jsonBody) }
    }

    override fun getRequestBody(): RequestBody {
        // The form has no fields, so the request body has zero length.
        return FormBody.Builder().build()
    }
}
