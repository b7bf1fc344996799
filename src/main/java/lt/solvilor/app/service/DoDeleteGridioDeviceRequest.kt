/*
 * Builds a POST to gridio/device/delete that identifies the device by devId and devMake form
 * fields and expects a JSON string reply.
 */
package lt.solvilor.app.service

import lt.solvilor.app.core.BaseApi
import okhttp3.FormBody
import okhttp3.RequestBody

internal fun BackendService.doDeleteGridioDeviceRequest(
    devId: String,
    devMake: String,
): BaseApi.BaseApiPostRequest {
    val service = this
    return object : BaseApi.BaseApiPostRequest(this, "https://api.energy-backend.example/api", "gridio/device/delete") {
        override fun getRequestBody(): RequestBody {
            val body: FormBody.Builder = FormBody.Builder()
            // Both fields are sent as given; an empty string still produces the field, with no
            // value.
            body.add("devId", devId)
            body.add("devMake", devMake)
            return body.build()
        }

        override fun parseData(jsonBody: String): String {
            return service.json.decodeFromString(jsonBody)
        }
    }
}
