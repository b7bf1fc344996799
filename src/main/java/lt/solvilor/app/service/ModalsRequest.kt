/*
 * Builds a GET request for modal/list with no extra parameters and decodes the JSON array reply
 * into a List of ModalData.
 */
package lt.solvilor.app.service

import kotlinx.serialization.decodeFromString

import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.data.ModalData

internal fun ModalsRequest(service: BackendService) = with(service) {
    object : BaseApi.BaseApiGetRequest(this, "https://backend.example/api", "modal/list") {

        override fun parseData(jsonBody: String): List<ModalData> {
            return service.json.decodeFromString(jsonBody)
        }
    }
}
