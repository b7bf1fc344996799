/*
 * Fetches VehicleViewData with a GET to a caller-given path under the API base URL, decoding the
 * JSON reply with the service's Json instance.
 */
package lt.solvilor.app.service

import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.data.enode.VehicleViewData
import kotlinx.serialization.decodeFromString

class GetVehicleViewDataRequest(private val service: BackendService, path: String) : BaseApi.BaseApiGetRequest(service, "https://api.example/api", path) {

    override fun parseData(jsonBody: String): VehicleViewData {
        // A body that does not match VehicleViewData throws during decoding.
        return service.json.decodeFromString<VehicleViewData>(jsonBody)
    }
}
