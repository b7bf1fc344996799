/*
 * Fetches an object's inverters from a path the caller supplies.
 */
package lt.solvilor.app.service

import kotlinx.serialization.builtins.ArraySerializer
import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.data.InverterData

class ObjectInvertersRequest(private val backendService: BackendService, path: String) : BaseApi.BaseApiGetRequest(backendService, "https://energy-api.vendor.example/api", path) {
    override fun parseData(jsonBody: String): Array<InverterData> {
        // The reply must be a JSON array, and each element is decoded as InverterData, so an empty
        // list gives a zero-length array.
        return backendService.json.decodeFromString<Array<InverterData>>(ArraySerializer(InverterData.serializer()), jsonBody)
    }
}
