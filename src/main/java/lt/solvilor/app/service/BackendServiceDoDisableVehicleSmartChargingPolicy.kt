/*
 * Sends a POST to the given path under the fixed API base URL and returns the reply decoded as a
 * single JSON string.
 */
package lt.solvilor.app.service

import kotlinx.serialization.serializer
import lt.solvilor.app.core.BaseApi

internal class BackendServiceDoDisableVehicleSmartChargingPolicy(private val service: BackendService, path: String) : BaseApi.BaseApiPostRequest(service, "https://api.backend.example/api", path) {
    override fun parseData(jsonBody: String): String {
        return service.json.let { it.decodeFromString<String>(it.serializersModule.serializer(), jsonBody) }
    }
}
