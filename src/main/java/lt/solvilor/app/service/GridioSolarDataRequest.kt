/*
 * Builds a GET request for whatever path the caller passes and decodes the JSON reply into
 * GridioSolar; the path picks the endpoint, the return type stays fixed.
 */
package lt.solvilor.app.service

import kotlinx.serialization.decodeFromString

import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.data.GridioSolar

internal fun GridioSolarDataRequest(service: BackendService, path: String) = with(service) {
    object : BaseApi.BaseApiGetRequest(this, "https://backend.example/api", path) {

        override fun parseData(jsonBody: String): GridioSolar {
            return service.json.decodeFromString(jsonBody)
        }
    }
}
