/*
 * Builds a POST to a caller-supplied path without overriding the request body and decodes the
 * reply into HvacAction.
 */
package lt.solvilor.app.service

import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.data.HvacAction

internal fun BackendService.doCancelHvacActionRequest(
    path: String,
): BaseApi.BaseApiPostRequest {
    val service = this
    return object : BaseApi.BaseApiPostRequest(this, "https://api.energy-backend.example/api", path) {

        override fun parseData(jsonBody: String): HvacAction {
            return service.json.decodeFromString(HvacAction.serializer(), jsonBody)
        }
    }
}
