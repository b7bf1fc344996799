/*
 * Posts a charge rate limit for a charger to the endpoint the caller supplies, and decodes the
 * reply as a ChargerAction through the reified decodeFromString.
 */
package lt.solvilor.app.service

import kotlinx.serialization.decodeFromString
import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.data.enode.ChargerAction
import okhttp3.FormBody

class SetChargerChargeRateLimitRequest(
    private val backendService: lt.solvilor.app.service.BackendService,
    private val chargeRateLimit: Double,
    endpoint: String,
) : BaseApi.BaseApiPostRequest(backendService, "https://backend.example/rest", endpoint) {

    /**
     * The Double is sent via toString, so 16.0 is posted as "16.0" and 7.5 as "7.5", and whole
     * numbers keep their decimal point.
     */
    override fun getRequestBody() = FormBody.Builder()
        .add("chargeRateLimit", chargeRateLimit.toString())
        .build()

    override fun parseData(jsonBody: String) = backendService.json.decodeFromString<ChargerAction>(jsonBody)
}
