/*
 * Builds a POST to users/add_object with objectId and personCode as form fields, decoding the
 * reply into UserObjectData.
 */
package lt.solvilor.app.service

import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.data.UserObjectData
import okhttp3.FormBody
import okhttp3.RequestBody

internal fun BackendService.doAddObjectRequest(
    objectId: String,
    personCode: String,
): BaseApi.BaseApiPostRequest {
    // Inside the object expression this refers to the request, so the BackendService is captured
    // here for parseData to reach its json.
    val service = this
    return object : BaseApi.BaseApiPostRequest(this, "https://api.energy-backend.example/api", "users/add_object") {

        override fun getRequestBody(): RequestBody {
            val body: FormBody.Builder = FormBody.Builder()
            body.add("objectId", objectId)
            body.add("personCode", personCode)
            return body.build()
        }

        override fun parseData(jsonBody: String): UserObjectData {
            return service.json.decodeFromString(jsonBody)
        }
    }
}
