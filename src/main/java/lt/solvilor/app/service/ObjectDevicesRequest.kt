/*
 * Fetches an object's devices from a path the caller supplies and decodes the reply into an Array
 * of CoreDeviceDTO.
 */
package lt.solvilor.app.service

import kotlinx.serialization.builtins.ArraySerializer
import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.data.CoreDeviceDTO

class ObjectDevicesRequest(private val backendService: BackendService, path: String) : BaseApi.BaseApiGetRequest(backendService, "https://energy-api.vendor.example/api", path) {
    /**
     * The body must be a top-level JSON array, and an empty array yields an empty Array.
     */
    override fun parseData(jsonBody: String): Array<CoreDeviceDTO> {
        return backendService.json.decodeFromString(ArraySerializer(CoreDeviceDTO.serializer()), jsonBody)
    }
}
