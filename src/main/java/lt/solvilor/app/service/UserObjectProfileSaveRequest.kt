/*
 * Saves one profile value under a key as two form fields posted to the endpoint the caller
 * supplies. A map value is encoded as JSON text first, and the reply is decoded as a bare JSON
 * string.
 */
package lt.solvilor.app.service

import java.util.HashMap
import kotlinx.serialization.builtins.serializer
import lt.solvilor.app.core.BaseApi
import okhttp3.FormBody
import okhttp3.RequestBody

class UserObjectProfileSaveRequest(
        private val backendService: lt.solvilor.app.service.BackendService,
        private val key: String,
        private val value: Any,
        endpoint: String
    ) :
        BaseApi.BaseApiPostRequest(backendService, "https://backend.example/rest", endpoint) {

        override fun getRequestBody(): RequestBody {
            val postData = FormBody.Builder()

            postData.add("key", key);

            // A value that is a java.util.HashMap, which includes the LinkedHashMap from
            // mutableMapOf, is sent as JSON text. Any other value goes through toString, so 12
            // becomes "12".
            if(value is HashMap<*, *>) {
                postData.add("value", backendService.gson.toJson(value))
            } else {
                postData.add("value", value.toString())
            }

            return postData.build()
        }

        override fun parseData(jsonBody: String): String {
            return backendService.json.decodeFromString(String.serializer(), jsonBody)
        }
    }
