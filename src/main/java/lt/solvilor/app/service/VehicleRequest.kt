/*
 * Fetches a single vehicle from a path the caller supplies and decodes the JSON reply into the
 * enode VehicleData type.
 */
package lt.solvilor.app.service

import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.data.enode.VehicleData

class VehicleRequest(private val backendService: BackendService, path: String) : BaseApi.BaseApiGetRequest(backendService, "https://energy-api.vendor.example/api", path) {
    override fun parseData(jsonBody: String): VehicleData {
        return backendService.json.decodeFromString(VehicleData.serializer(), jsonBody)
    }
}
