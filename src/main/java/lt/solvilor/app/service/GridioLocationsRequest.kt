/*
 * Builds a GET request for gridio/locations whose JSON array reply is decoded into an Array of
 * GridioLocation through the service's Json instance.
 */
package lt.solvilor.app.service

import kotlinx.serialization.decodeFromString

import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.data.GridioLocation

internal fun GridioLocationsRequest(service: BackendService) = with(service) {
    object : BaseApi.BaseApiGetRequest(this, "https://backend.example/api", "gridio/locations") {

        override fun parseData(jsonBody: String): Array<GridioLocation> {
            return service.json.decodeFromString(jsonBody)
        }
    }
}
