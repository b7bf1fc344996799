/*
 * Builds a POST to a caller-given path that sends a GridioLocation serialized with Gson and
 * expects a JSON string reply.
 */
package lt.solvilor.app.service

import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.data.GridioLocation
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

internal fun BackendService.doAddGridioDeviceLocation(
    location: GridioLocation,
    path: String,
): BaseApi.BaseApiPostRequest {
    val service = this
    return object : BaseApi.BaseApiPostRequest(this, "https://api.energy-backend.example/api", path) {
        override fun getRequestBody(): RequestBody {
            // toRequestBody() called without arguments sets no content type on the body.
            return service.gson.toJson(location).toRequestBody()
        }

        override fun parseData(jsonBody: String): String {
            return service.json.decodeFromString(jsonBody)
        }
    }
}
