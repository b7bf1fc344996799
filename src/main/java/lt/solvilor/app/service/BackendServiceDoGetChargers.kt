/*
 * Requests enode/chargers with a GET and decodes the JSON array reply into an Array of
 * ChargerData, where [] gives an empty array.
 */
package lt.solvilor.app.service

import kotlinx.serialization.serializer
import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.data.ChargerData

internal class BackendServiceDoGetChargers(private val service: BackendService) : BaseApi.BaseApiGetRequest(service, "https://api.backend.example/api", "enode/chargers") {
    override fun parseData(jsonBody: String): Array<ChargerData> {
        return service.json.let { it.decodeFromString(it.serializersModule.serializer(), jsonBody) }
    }
}
