/*
 * Stores one setting for one device by posting devId, key and value as form fields to a fixed
 * gridio path. The reply is decoded as a bare JSON string.
 */
package lt.solvilor.app.service

import kotlinx.serialization.builtins.serializer
import lt.solvilor.app.core.BaseApi
import okhttp3.FormBody
import okhttp3.RequestBody

class StoreGridioDeviceConfigRequest(
        private val backendService: lt.solvilor.app.service.BackendService,
        private val devId: String,
        private val key: String,
        private val value: Any?
    ) :
        BaseApi.BaseApiPostRequest(backendService, "https://backend.example/rest", "gridio/device/config") {

        override fun getRequestBody(): RequestBody {
            val postData = FormBody.Builder()

            postData.add("devId", devId)
            postData.add("key", key)
            // A null value is posted as the text null. Any other value uses its toString, so true
            // becomes "true" and 3 becomes "3".
            postData.add("value", value?.toString() ?: "null")

            return postData.build()
        }

        override fun parseData(jsonBody: String): String {
            return backendService.json.decodeFromString(String.serializer(), jsonBody)
        }
    }
