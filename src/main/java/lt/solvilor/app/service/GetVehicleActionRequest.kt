/*
 * Fetches one VehicleAction with a GET to a caller-given path under the API base URL. The JSON
 * reply is decoded with the service's shared Json instance.
 */
package lt.solvilor.app.service

import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.data.enode.VehicleAction
import kotlinx.serialization.decodeFromString

class GetVehicleActionRequest(private val service: BackendService, path: String) : BaseApi.BaseApiGetRequest(service, "https://api.example/api", path) {

    override fun parseData(jsonBody: String): VehicleAction {
        // A body that does not match VehicleAction makes decodeFromString throw instead of
        // returning null.
        return service.json.decodeFromString<VehicleAction>(jsonBody)
    }
}
