/*
 * Serializable thermostat snapshot whose raw strings become a date-time, a ThermostatMode and a
 * HoldType, each parsed lazily on first access.
 */
package lt.solvilor.app.data

import java.time.LocalDateTime

import kotlinx.serialization.Serializable

import lt.solvilor.app.features.hvac.view.ThermostatMode
import lt.fenrenor.helpers.DateHelper

@Serializable
data class HvacThermostatState(
    val mode: String? = null,
    val coolSetpoint: Double? = null,
    val heatSetpoint: Double? = null,
    val holdType: String?,
    val lastUpdated: String?
) {
    /**
     * Parsed at most once, and null whenever lastUpdated is null.
     */
    val lastUpdatedDateTime: LocalDateTime? by lazy {
        lastUpdated?.let {
            DateHelper.strToDateTime(it, "yyyy-MM-dd'T'HH:mm:ss.SSSX")
        }
    }
    val modeEnum: ThermostatMode? by lazy {
        ThermostatMode.fromRaw(mode)
    }
    /**
     * Takes the first HoldType whose rawValue equals holdType, or null if none matches.
     */
    val holdTypeEnum: HoldType? by lazy {
        HoldType.values().firstOrNull {
            it.rawValue == holdType
        }
    }
}
