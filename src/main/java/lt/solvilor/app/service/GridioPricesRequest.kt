/*
 * Builds a GET request for gridio/prices whose JSON array reply is decoded into an Array of
 * GridioPrice through the service's Json instance.
 */
package lt.solvilor.app.service

import kotlinx.serialization.decodeFromString

import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.data.GridioPrice

internal fun GridioPricesRequest(service: BackendService) = with(service) {
    object : BaseApi.BaseApiGetRequest(this, "https://backend.example/api", "gridio/prices") {

        override fun parseData(jsonBody: String): Array<GridioPrice> {
            return service.json.decodeFromString(jsonBody)
        }
    }
}
