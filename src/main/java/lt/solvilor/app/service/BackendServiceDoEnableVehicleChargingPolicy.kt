/*
 * Posts a deadline, minimum charge target and battery reserve as form fields to the
 * caller-supplied path, then decodes the reply into a list of VehicleChargingPolicy values.
 */
package lt.solvilor.app.service

import kotlinx.serialization.builtins.ListSerializer
import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.data.enode.VehicleChargingPolicy
import okhttp3.FormBody
import okhttp3.RequestBody

internal class BackendServiceDoEnableVehicleChargingPolicy(
    private val service: BackendService,
    private val deadline: String,
    private val minimumChargeTarget: Double,
    private val batteryReserve: Double,
    path: String
) : BaseApi.BaseApiPostRequest(service, "https://api.backend.example/api",
    path
) {
    /**
     * The reply must be a JSON array: [] yields an empty list, and a bare object or string makes
     * decoding throw.
     */
    override fun parseData(jsonBody: String): List<VehicleChargingPolicy> {
        return service.json.let {
            it.decodeFromString(
                ListSerializer(
                    VehicleChargingPolicy.serializer()
                ), jsonBody
            )
        }
    }

    override fun getRequestBody(): RequestBody {
        // Doubles go through toString, so 20 is sent as "20.0" and very small values appear in
        // exponent form such as "1.0E-4".
        return FormBody.Builder()
            .add("deadline", deadline)
            .add("minimumChargeTarget", minimumChargeTarget.toString())
            .add("batteryReserve", batteryReserve.toString())
            .build()
    }
}
