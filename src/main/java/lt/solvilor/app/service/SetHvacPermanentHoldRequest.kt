/*
 * Posts a permanent HVAC hold built from a ThermostatMode and optional heat and cool setpoints to
 * the endpoint the caller supplies, and decodes the reply as an HvacAction.
 */
package lt.solvilor.app.service

import kotlinx.serialization.decodeFromString
import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.data.HvacAction
import lt.solvilor.app.features.hvac.view.ThermostatMode
import okhttp3.FormBody
import okhttp3.RequestBody

class SetHvacPermanentHoldRequest(
    private val backendService: lt.solvilor.app.service.BackendService,
    private val mode: ThermostatMode,
    private val heatSetpoint: Double?,
    private val coolSetpoint: Double?,
    endpoint: String,
) : BaseApi.BaseApiPostRequest(backendService, "https://backend.example/rest", endpoint) {

    /**
     * mode is always sent, and each setpoint is added only when non-null. A heat-only call with
     * (mode, 20.5, null) therefore posts mode and heatSetpoint=20.5 and no coolSetpoint field.
     */
    override fun getRequestBody(): RequestBody {
        return FormBody.Builder().also {
            it.add("mode", mode.rawValue)
            heatSetpoint?.let { value -> it.add("heatSetpoint", value.toString()) }
            coolSetpoint?.let { value -> it.add("coolSetpoint", value.toString()) }
        }.build()
    }

    override fun parseData(jsonBody: String) = backendService.json.decodeFromString<HvacAction>(jsonBody)
}
