/*
 * Turns a device's opt-out on or off by posting form fields to the endpoint the caller supplies,
 * with an optional duration, and decodes a bare JSON string reply.
 */
package lt.solvilor.app.service

import kotlinx.serialization.builtins.serializer
import lt.solvilor.app.core.BaseApi
import okhttp3.FormBody
import okhttp3.RequestBody

class StoreGridioDeviceOptOutRequest(
        private val backendService: lt.solvilor.app.service.BackendService,
        private val optOut: Boolean,
        private val duration: String?,
    endpoint: String
    ) :
        BaseApi.BaseApiPostRequest(backendService, "https://backend.example/rest", endpoint) {

        override fun getRequestBody(): RequestBody {
            val postData = FormBody.Builder()

            // optOut is sent as "1" or "0", and duration is added only when non-null. A call with
            // (false, null) therefore posts only value=0.
            postData.add("value", if(optOut) "1" else "0")
            if(duration != null) {
                postData.add("duration", duration)
            }

            return postData.build()
        }

        override fun parseData(jsonBody: String): String {
            return backendService.json.decodeFromString(String.serializer(), jsonBody)
        }
    }
