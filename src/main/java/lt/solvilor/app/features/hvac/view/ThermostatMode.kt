/*
 * Maps thermostat modes to their raw uppercase strings and back.
 */
package lt.solvilor.app.features.hvac.view

enum class ThermostatMode(val rawValue: String) {
    Heat("HEAT"),
    Cool("COOL"),
    Auto("AUTO"),
    Off("OFF"),
    Unknown("UNKNOWN");

    /**
     * Every mode except Off, including Unknown, counts as able to be turned on.
     */
    fun canBeTurnOn() = this != Off

    companion object {
        fun fromRaw(value: String?): ThermostatMode {
            // Matching ignores the input's case, so "heat" yields Heat; null or unmatched strings
            // yield Unknown.
            return value?.let { v -> entries.firstOrNull { it.rawValue == v.uppercase() } } ?: Unknown
        }
    }
}
