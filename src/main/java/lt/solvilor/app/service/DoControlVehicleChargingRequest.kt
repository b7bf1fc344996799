/*
 * Builds a POST to a caller-supplied path, leaving the body to the base class, and decodes the
 * reply into VehicleAction.
 */
package lt.solvilor.app.service

import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.data.enode.VehicleAction

internal fun BackendService.doControlVehicleCharging(
    path: String,
): BaseApi.BaseApiPostRequest {
    val service = this
    return object : BaseApi.BaseApiPostRequest(this, "https://api.energy-backend.example/api", path) {

        override fun parseData(jsonBody: String): VehicleAction {
            return service.json.decodeFromString(VehicleAction.serializer(), jsonBody)
        }
    }
}
