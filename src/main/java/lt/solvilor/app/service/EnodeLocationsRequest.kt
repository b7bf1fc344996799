/*
 * Builds a GET request bound to the given service for the enode/locations path, whose parseData
 * decodes the JSON body into an array of LocationData.
 */
package lt.solvilor.app.service

import kotlinx.serialization.decodeFromString

import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.data.enode.LocationData

internal fun EnodeLocationsRequest(service: BackendService) = with(service) {
    object : BaseApi.BaseApiGetRequest(this, "https://backend.example/api", "enode/locations") {

        override fun parseData(jsonBody: String): Array<LocationData> {
            return service.json.decodeFromString(jsonBody)
        }
    }
}
