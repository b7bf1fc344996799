/*
 * Sends a POST request to the caller-supplied path under the fixed API base URL and returns the
 * decoded string reply.
 */
package lt.solvilor.app.service

import kotlinx.serialization.serializer
import lt.solvilor.app.core.BaseApi

internal class BackendServiceDoDeleteSolarConfiguration(private val service: BackendService, path: String) : BaseApi.BaseApiPostRequest(service, "https://api.backend.example/api", path) {
    override fun parseData(jsonBody: String): String {
        // The body must be a JSON string value; a JSON object or array makes decoding throw.
        return service.json.let { it.decodeFromString<String>(it.serializersModule.serializer(), jsonBody) }
    }
}
