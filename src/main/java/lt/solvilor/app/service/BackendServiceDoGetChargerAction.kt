/*
 * Sends a GET to the caller-supplied path under the fixed API base URL and decodes the JSON reply
 * into a ChargerAction.
 */
package lt.solvilor.app.service

import kotlinx.serialization.serializer
import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.data.enode.ChargerAction

internal class BackendServiceDoGetChargerAction(private val service: BackendService, path: String) : BaseApi.BaseApiGetRequest(service, "https://api.backend.example/api", path) {
    override fun parseData(jsonBody: String): ChargerAction {
        return service.json.let { it.decodeFromString(it.serializersModule.serializer(), jsonBody) }
    }
}
