/*
 * Fetches the locations linked to the user's objects from the fixed enode/locations/user_objects
 * path and decodes the JSON array reply into an Array of LocationData.
 */
package lt.solvilor.app.service

import kotlinx.serialization.builtins.ArraySerializer
import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.data.enode.LocationData

class ObjectsLocationsRequest(private val backendService: BackendService) :
    BaseApi.BaseApiGetRequest(backendService, "https://energy-api.vendor.example/api", "enode/locations/user_objects") {
    override fun parseData(jsonBody: String): Array<LocationData> {
        return backendService.json.decodeFromString(ArraySerializer(LocationData.serializer()), jsonBody)
    }
}
