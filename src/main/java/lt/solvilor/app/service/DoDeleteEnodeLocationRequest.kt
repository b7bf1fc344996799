/*
 * Sends a POST to a caller-supplied path without overriding the body and decodes the reply into a
 * LocationData.
 */
package lt.solvilor.app.service

import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.data.enode.LocationData

internal fun BackendService.doDeleteEnodeLocationRequest(
    path: String,
): BaseApi.BaseApiPostRequest {
    val service = this
    return object : BaseApi.BaseApiPostRequest(this, "https://api.energy-backend.example/api", path) {

        override fun parseData(jsonBody: String): LocationData {
            return service.json.decodeFromString(LocationData.serializer(), jsonBody)
        }
    }
}
