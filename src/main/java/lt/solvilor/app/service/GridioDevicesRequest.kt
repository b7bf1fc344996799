/*
 * Builds a GET request for gridio/devices whose JSON array reply is decoded into an Array of
 * GridioDevice through the service's Json instance.
 */
package lt.solvilor.app.service

import kotlinx.serialization.decodeFromString

import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.data.GridioDevice

internal fun GridioDevicesRequest(service: BackendService) = with(service) {
    object : BaseApi.BaseApiGetRequest(this, "https://backend.example/api", "gridio/devices") {

        override fun parseData(jsonBody: String): Array<GridioDevice> {
            return service.json.decodeFromString(jsonBody)
        }
    }
}
