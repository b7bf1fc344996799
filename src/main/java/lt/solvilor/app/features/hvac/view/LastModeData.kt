/*
 * Keeps a thermostat mode, a temperature and an action id together as one record.
 */
package lt.solvilor.app.features.hvac.view

data class LastModeData(
    val mode: ThermostatMode,
    val temperature: Double,
    val actionId: String
)
