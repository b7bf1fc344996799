/*
 * Serializable holder for the optional parts of one vehicle view; every field defaults to null, so
 * any subset may be present.
 */
package lt.solvilor.app.data.enode

import kotlinx.serialization.Serializable
import lt.solvilor.app.data.ChargerData

@Serializable
data class VehicleViewData(
    val chartData: ChargingData? = null,
    val deviceData: VehicleData? = null,
    val currentLocationData: LocationData? = null,
    val monthStats: ChargingStatsData? = null,
    val allTimeStats: ChargingStatsData? = null,
    val locations: MutableList<LocationData>? = null,
    val chargers: MutableList<ChargerData>? = null,
    val lastChargingStats: VehicleLastChargingStats? = null,
    val solarConfigurations: MutableList<SolarConfiguration>? = null
) {
    /**
     * Returns the first location with an equal id, or null when locations is null or nothing
     * matches.
     */
    fun getLocationData(id: String?): LocationData? {
        return locations?.find { it.id == id }
    }
}
