/*
 * Stores a whole map of device settings in one POST, sending it as a JSON body rather than form
 * fields, and expects a bare JSON string in reply.
 */
package lt.solvilor.app.service

import kotlinx.serialization.builtins.serializer
import lt.solvilor.app.core.BaseApi
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class StoreGridioDeviceConfigMapRequest(
    private val backendService: lt.solvilor.app.service.BackendService,
    private val configs: Map<String, Any?>,
    endpoint: String
) :
    BaseApi.BaseApiPostRequest(backendService, "https://backend.example/rest", endpoint) {

    /**
     * Gson turns the map into a JSON object, so mapOf("a" to 1) becomes {"a":1}. The body goes out
     * with a UTF-8 JSON content type instead of form encoding.
     */
    override fun getRequestBody(): RequestBody {
        return backendService.gson.toJson(configs).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
    }

    override fun parseData(jsonBody: String): String {
        return backendService.json.decodeFromString(String.serializer(), jsonBody)
    }
}
