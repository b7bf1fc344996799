/*
 * Assigns a charger to a location by posting its uoid as a form field, and decodes the updated
 * ChargerData from the reply.
 */
package lt.solvilor.app.service

import kotlinx.serialization.decodeFromString
import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.data.ChargerData
import okhttp3.FormBody

class SetChargerLocationRequest(
    private val backendService: lt.solvilor.app.service.BackendService,
    private val uoid: Int,
    endpoint: String,
) : BaseApi.BaseApiPostRequest(backendService, "https://backend.example/rest", endpoint) {

    /**
     * uoid is written in decimal, so 42 is posted as "42".
     */
    override fun getRequestBody() = FormBody.Builder()
        .add("uoid", uoid.toString())
        .build()

    override fun parseData(jsonBody: String) = backendService.json.decodeFromString<ChargerData>(jsonBody)
}
