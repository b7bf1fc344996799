/*
 * Builds a POST to a caller-given path that form-encodes ids and reads back an array of
 * CoreDeviceDTO.
 */
package lt.solvilor.app.service

import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.data.CoreDeviceDTO
import okhttp3.FormBody
import okhttp3.RequestBody

internal fun BackendService.doAddObjectDevices(
    addedIds: Array<String>,
    path: String,
): BaseApi.BaseApiPostRequest {
    val service = this
    return object : BaseApi.BaseApiPostRequest(this, "https://api.energy-backend.example/api", path) {

        override fun getRequestBody(): RequestBody {
            val body: FormBody.Builder = FormBody.Builder()
            // Each id becomes its own addedIds[] field, so ["a","b"] gives addedIds[]=a and
            // addedIds[]=b, and an empty array yields an empty form.
            for(id in addedIds) {
                body.add("addedIds[]", id)
            }
            return body.build()
        }

        override fun parseData(jsonBody: String): Array<CoreDeviceDTO> {
            return service.json.decodeFromString(jsonBody)
        }
    }
}
