/*
 * Saves one user setting as a key and value pair of form fields to a fixed users path. A map value
 * is encoded as JSON text, and a bare JSON string is expected back.
 */
package lt.solvilor.app.service

import java.util.HashMap
import kotlinx.serialization.builtins.serializer
import lt.solvilor.app.core.BaseApi
import okhttp3.FormBody
import okhttp3.RequestBody

class UserSettingsSaveRequest(
        private val backendService: lt.solvilor.app.service.BackendService,
        private val key: String,
        private val value: Any
    ) :
        BaseApi.BaseApiPostRequest(backendService, "https://backend.example/rest", "users/save_settings") {

        override fun getRequestBody(): RequestBody {
            val postData = FormBody.Builder()

            postData.add("key", key);

            // A HashMap or LinkedHashMap such as {"a":1} is posted as the text {"a":1}. Strings,
            // numbers and booleans fall through to toString, so false is posted as "false".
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
