/*
 * Builds a GET request for a caller-given path and decodes the JSON array reply into a List of
 * ModalData via the service's Json instance.
 */
package lt.solvilor.app.service

import kotlinx.serialization.decodeFromString

import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.data.ModalData

internal fun ModalsByLocationRequest(
    service: BackendService,
    path: String
) = with(service) {
    object : BaseApi.BaseApiGetRequest(this, "https://backend.example/api", path) {

        override fun parseData(jsonBody: String): List<ModalData> {
            return service.json.decodeFromString(jsonBody)
        }
    }
}
