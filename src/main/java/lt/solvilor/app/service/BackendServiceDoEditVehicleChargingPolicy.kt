/*
 * Posts three charging-policy values as form fields to the caller-supplied path, then decodes the
 * reply as a single JSON string.
 */
package lt.solvilor.app.service

import kotlinx.serialization.serializer
import lt.solvilor.app.core.BaseApi
import okhttp3.FormBody
import okhttp3.RequestBody

internal class BackendServiceDoEditVehicleChargingPolicy(
    private val service: BackendService,
    private val deadline: String,
    private val minimumChargeTarget: Double,
    private val batteryReserve: Double,
    path: String
) : BaseApi.BaseApiPostRequest(service, "https://api.backend.example/api",
    path
) {
    override fun parseData(jsonBody: String): String {
        return service.json.let { it.decodeFromString<String>(it.serializersModule.serializer(), jsonBody) }
    }

    /**
     * Doubles are sent through toString, so 80 becomes "80.0" and 0.0001 becomes "1.0E-4", while
     * deadline is passed exactly as given.
     */
    override fun getRequestBody(): RequestBody {
        return FormBody.Builder()
            .add("deadline", deadline)
            .add("minimumChargeTarget", minimumChargeTarget.toString())
            .add("batteryReserve", batteryReserve.toString())
            .build()
    }
}
