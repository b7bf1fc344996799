/*
 * Builds a POST to a caller-given path carrying one form field, minimumChargeTarget, and expects a
 * JSON string reply.
 */
package lt.solvilor.app.service

import lt.solvilor.app.core.BaseApi
import okhttp3.FormBody
import okhttp3.RequestBody

internal fun BackendService.doCreateVehicleSmartChargingOverride(
    minimumChargeTarget: Double,
    path: String,
): BaseApi.BaseApiPostRequest {
    val service = this
    return object : BaseApi.BaseApiPostRequest(this, "https://api.energy-backend.example/api", path) {

        override fun getRequestBody(): RequestBody {
            val body: FormBody.Builder = FormBody.Builder()
            // Double.toString is used, so 80 is sent as 80.0 and 0.75 as 0.75.
            body.add("minimumChargeTarget", "" + minimumChargeTarget)
            return body.build()
        }

        override fun parseData(jsonBody: String): String {
            return service.json.decodeFromString(jsonBody)
        }
    }
}
