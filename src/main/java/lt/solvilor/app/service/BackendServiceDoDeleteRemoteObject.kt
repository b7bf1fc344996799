/*
 * Sends a GET request to the caller-supplied path under the fixed API base URL and decodes the
 * reply as one JSON string.
 */
package lt.solvilor.app.service

import kotlinx.serialization.serializer
import lt.solvilor.app.core.BaseApi

internal class BackendServiceDoDeleteRemoteObject(private val service: BackendService, path: String) : BaseApi.BaseApiGetRequest(service, "https://api.backend.example/api", path) {
    override fun parseData(jsonBody: String): String {
        return service.json.let { it.decodeFromString<String>(it.serializersModule.serializer(), jsonBody) }
    }
}
