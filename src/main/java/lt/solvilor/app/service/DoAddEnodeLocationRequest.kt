/*
 * Builds a POST that sends a LocationData as JSON to enode/locations/add and decodes the reply
 * into a LocationData.
 */
package lt.solvilor.app.service

import kotlinx.serialization.json.Json
import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.data.enode.LocationData
import okhttp3.RequestBody

internal fun BackendService.doAddEnodeLocationRequest(
    data: LocationData
): BaseApi.BaseApiPostRequest {
    val service = this
    return object : BaseApi.BaseApiPostRequest(this, "https://api.energy-backend.example/api", "enode/locations/add") {
        override fun getRequestBody(): RequestBody {
            // The body is encoded with the default Json, not service.json, so only parsing follows
            // the service's JSON settings.
            return service.getJsonRequestBody(Json.encodeToString(LocationData.serializer(), data))
        }

        override fun parseData(jsonBody: String): LocationData {
            return service.json.decodeFromString(LocationData.serializer(), jsonBody)
        }
    }
}
