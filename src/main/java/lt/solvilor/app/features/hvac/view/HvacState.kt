/*
 * Immutable snapshot of the thermostat screen: loading and error flags, temperature bounds and
 * readings, mode lists and dialog visibility switches. The two getters at the end recompute their
 * lists from the stored mode lists on every access.
 */
package lt.solvilor.app.features.hvac.view

data class HvacState(
    val isLoading: Boolean = false,
    val isFirstLoad: Boolean = true,
    val isRefreshing: Boolean = false,
    val isLostConnectionError: Boolean = false,
    val isGenericError: Boolean = false,
    val minTemperature: Double? = null,
    val maxTemperature: Double? = null,
    val currentTemperature: Double? = null,
    val targetTemperature: Double? = null,
    val lastUpdatedAt: Long? = null,
    val isInStandby: Boolean = false,
    val currentMode: ThermostatMode? = null,
    val capableModes: List<ThermostatMode> = emptyList(),
    val disabledModes: List<ThermostatMode> = emptyList(),
    val temperatureChangeEnabled: Boolean = false,
    val modeChangeEnabled: Boolean = false,
    val isTurnOnPossible: Boolean = true,
    val errorData: HvacErrorDataInterface? = null,
    val isTurnOffVisible: Boolean = false,
    val isTemperatureInputModalVisible: Boolean = false,
    val isOfflineAlertVisible: Boolean = false,
) {
    /**
     * Keeps only Heat, Cool and Auto, drops repeats and orders them Heat, Cool, Auto; for example,
     * capableModes [Auto, Heat, Auto] yields [Heat, Auto].
     */
    val modesToDisplay: List<ThermostatMode>
        get() = capableModes
            .filter { it in listOf(
                ThermostatMode.Heat,
                ThermostatMode.Cool,
                ThermostatMode.Auto,
            ) }
            .distinct()
            .sortedBy { when (it) {
                ThermostatMode.Heat -> 0
                ThermostatMode.Cool -> 1
                ThermostatMode.Auto -> 2
                else -> 3
            } }
    /**
     * Passes disabledModes through unfiltered, so it can hold modes that modesToDisplay leaves
     * out.
     */
    val modesToDisable: List<ThermostatMode>
        get() = disabledModes
}
