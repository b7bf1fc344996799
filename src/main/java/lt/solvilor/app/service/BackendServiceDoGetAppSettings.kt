/*
 * Requests general/settings/android with a GET and decodes the reply into SettingsData, with the
 * serializer chosen from the return type.
 */
package lt.solvilor.app.service

import kotlinx.serialization.serializer
import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.data.SettingsData

internal class BackendServiceDoGetAppSettings(private val service: BackendService) : BaseApi.BaseApiGetRequest(service, "https://api.backend.example/api", "general/settings/android") {
    override fun parseData(jsonBody: String): SettingsData {
        return service.json.let { it.decodeFromString(it.serializersModule.serializer(), jsonBody) }
    }
}
