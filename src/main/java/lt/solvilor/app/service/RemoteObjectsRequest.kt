/*
 * Fetches the user's remote objects from the fixed objects/remote_objects path.
 */
package lt.solvilor.app.service

import kotlinx.serialization.builtins.ListSerializer
import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.data.ObjectData

class RemoteObjectsRequest(private val backendService: BackendService) :
    BaseApi.BaseApiGetRequest(backendService, "https://energy-api.vendor.example/api", "objects/remote_objects") {
    /**
     * Unlike the array-returning requests here, this one decodes the JSON array into a List of
     * ObjectData.
     */
    override fun parseData(jsonBody: String): List<ObjectData> {
        return backendService.json.decodeFromString(ListSerializer(ObjectData.serializer()), jsonBody)
    }
}
