/*
 * Builds a POST to users/add_remote_object that form-encodes the ids, power and start date and
 * decodes a UserRemoteObjectData.
 */
package lt.solvilor.app.service

import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.data.UserRemoteObjectData
import okhttp3.FormBody
import okhttp3.RequestBody

internal fun BackendService.doAddRemoteObjectRequest(
    userObjectId: Int,
    remoteObjectId: Int,
    power: Float,
    dateFrom: String,
): BaseApi.BaseApiPostRequest {
    val service = this
    return object : BaseApi.BaseApiPostRequest(this, "https://api.energy-backend.example/api", "users/add_remote_object") {

        override fun getRequestBody(): RequestBody {
            val body: FormBody.Builder = FormBody.Builder()
            body.add("userObjectId", "" + userObjectId)
            body.add("remoteObjectId", "" + remoteObjectId)
            // Concatenation uses Float.toString, so 3.5f is sent as 3.5, 10f as 10.0, and values
            // of 10^7 or more in exponent form such as 1.0E7.
            body.add("power", "" + power)
            body.add("dateFrom", dateFrom)
            return body.build()
        }

        override fun parseData(jsonBody: String): UserRemoteObjectData {
            return service.json.decodeFromString(jsonBody)
        }
    }
}
