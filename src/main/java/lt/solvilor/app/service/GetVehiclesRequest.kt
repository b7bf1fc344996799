/*
 * Lists vehicles with a GET to the fixed enode/vehicles path, using the service's Json instance to
 * decode the reply.
 */
package lt.solvilor.app.service

import kotlinx.serialization.decodeFromString
import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.data.enode.VehicleData

class GetVehiclesRequest(private val service: BackendService) : BaseApi.BaseApiGetRequest(service, "https://api.example/api", "enode/vehicles") {

    /**
     * The body must be a top-level JSON array, and each element decodes to one VehicleData.
     */
    override fun parseData(jsonBody: String): Array<VehicleData> {
        return service.json.decodeFromString<Array<VehicleData>>(jsonBody)
    }
}
