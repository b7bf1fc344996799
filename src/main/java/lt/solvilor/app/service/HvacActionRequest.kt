/*
 * Builds a GET request for a caller-given path and decodes its JSON reply into an HvacAction using
 * the service's Json instance.
 */
package lt.solvilor.app.service

import kotlinx.serialization.decodeFromString

import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.data.HvacAction

internal fun HvacActionRequest(service: BackendService, path: String) = with(service) {
    object : BaseApi.BaseApiGetRequest(this, "https://backend.example/api", path) {

        override fun parseData(jsonBody: String): HvacAction {
            return service.json.decodeFromString(jsonBody)
        }
    }
}
