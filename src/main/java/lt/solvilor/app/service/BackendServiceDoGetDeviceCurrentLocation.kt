/*
 * Sends a GET to the caller-supplied path and decodes the reply into an optional GridioLocation.
 */
package lt.solvilor.app.service

import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.serializer
import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.data.GridioLocation

internal class BackendServiceDoGetDeviceCurrentLocation(private val service: BackendService, path: String) : BaseApi.BaseApiGetRequest(service, "https://api.backend.example/api", path) {

    override fun parseData(jsonBody: String): GridioLocation? {
        // The nullable serializer lets a JSON null reply decode to null instead of throwing, while
        // any other non-object value still fails.
        return service.json.let { it.decodeFromString(it.serializersModule.serializer<GridioLocation>().nullable, jsonBody) }
    }
}
