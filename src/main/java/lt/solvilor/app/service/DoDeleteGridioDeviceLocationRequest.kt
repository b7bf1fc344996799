/*
 * Sends a POST to a caller-supplied path and decodes the reply as a JSON string.
 */
package lt.solvilor.app.service

import lt.solvilor.app.core.BaseApi

internal fun BackendService.doDeleteGridioDeviceLocation(
    path: String,
): BaseApi.BaseApiPostRequest {
    val service = this
    return object : BaseApi.BaseApiPostRequest(this, "https://api.energy-backend.example/api", path) {

        override fun parseData(jsonBody: String): String {
            return service.json.decodeFromString(jsonBody)
        }
    }
}
