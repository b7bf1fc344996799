/*
 * Builds a GET to a caller-supplied path, passing an extra "/v2" argument to the base constructor,
 * and decodes the reply as a JSON string.
 */
package lt.solvilor.app.service

import lt.solvilor.app.core.BaseApi

internal fun BackendService.doDeleteObject(
    path: String,
): BaseApi.BaseApiGetRequest {
    val service = this
    return object : BaseApi.BaseApiGetRequest(this, "https://api.energy-backend.example/api", path, "/v2") {

        override fun parseData(jsonBody: String): String {
            return service.json.decodeFromString(jsonBody)
        }
    }
}
