/*
 * Builds a POST to enode/solar/create that sends a SolarConfigurationSetup as JSON and decodes the
 * reply into a SolarConfiguration.
 */
package lt.solvilor.app.service

import kotlinx.serialization.json.Json
import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.data.enode.SolarConfiguration
import lt.solvilor.app.data.enode.SolarConfigurationSetup
import okhttp3.RequestBody

internal fun BackendService.doCreateSolarConfiguration(
    solarConfigurationSetup: SolarConfigurationSetup,
): BaseApi.BaseApiPostRequest {
    val service = this
    return object : BaseApi.BaseApiPostRequest(this, "https://api.energy-backend.example/api", "enode/solar/create") {
        override fun getRequestBody(): RequestBody {
            // The setup is encoded with the default Json rather than service.json, so only the
            // reply follows the service's JSON configuration.
            return service.getJsonRequestBody(Json.encodeToString(SolarConfigurationSetup.serializer(), solarConfigurationSetup))
        }

        override fun parseData(jsonBody: String): SolarConfiguration {
            return service.json.decodeFromString(SolarConfiguration.serializer(), jsonBody)
        }

    }
}
