/*
 * Holds one HVAC unit's decoded state; every field is nullable with a null default, so absent JSON
 * keys decode cleanly, and hvacType is read from "mapped_type".
 */
package lt.solvilor.app.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Delegated properties have no backing field, so hvacTypeEnum is never serialized.
 */
@Serializable
data class HvacData(
    val id: String? = null,
    val userId: String? = null,
    val vendor: String? = null,
    val lastSeen: String? = null,
    val isReachable: Boolean? = null,
    val information: HvacInformation? = null,
    val temperatureState: HvacTemperatureState? = null,
    val thermostatState: HvacThermostatState? = null,
    @SerialName("mapped_type") val hvacType: String? = null,
    val capabilities: HvacCapabilities? = null
) {
    // Enum entry whose value matches hvacType, or null when none does
    val hvacTypeEnum: EnodeHvacTypeEnum? by lazy {
        // Scans the entries once on first access and then caches the result per instance.
        EnodeHvacTypeEnum.values().firstOrNull { it.value == hvacType }
    }
}
