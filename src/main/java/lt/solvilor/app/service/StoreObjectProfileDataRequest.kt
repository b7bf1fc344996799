/*
 * Saves one keyed profile entry by wrapping key and data in a single Gson JSON object, and decodes
 * the reply into StoreObjectProfileDataResponse.
 */
package lt.solvilor.app.service

import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.data.StoreObjectProfileDataResponse
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class StoreObjectProfileDataRequest(
        private val backendService: lt.solvilor.app.service.BackendService,
        private val key: String,
        private val data: Any?,
        endpoint: String
    ) :
        BaseApi.BaseApiPostRequest(backendService, "https://backend.example/rest", endpoint) {

        override fun getRequestBody(): RequestBody {

            // Putting data inside the JSON object keeps its JSON type instead of flattening it to
            // text. Key "goal" with data 5 becomes {"key":"goal","data":5}.
            val map = hashMapOf("key" to key, "data" to data)

            return backendService.gson.toJson(map).toRequestBody()
        }

        override fun parseData(jsonBody: String): StoreObjectProfileDataResponse {
            return backendService.json.decodeFromString(StoreObjectProfileDataResponse.serializer(), jsonBody)
        }
    }
