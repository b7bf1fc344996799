/*
 * Fetches VehicleSettingsData with a GET to a caller-given path under the API base URL, decoding
 * the JSON reply with the service's Json instance.
 */
package lt.solvilor.app.service

import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.data.enode.VehicleSettingsData
import kotlinx.serialization.decodeFromString

class GetVehicleSettingsDataRequest(private val service: BackendService, path: String) : BaseApi.BaseApiGetRequest(service, "https://api.example/api", path) {

    override fun parseData(jsonBody: String): VehicleSettingsData {
        // A body that does not match the settings type throws during decoding.
        return service.json.decodeFromString<VehicleSettingsData>(jsonBody)
    }
}
