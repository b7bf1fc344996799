package lt.solvilor.app.data.enode

import kotlinx.serialization.Serializable

@Serializable
data class VehicleSettingsData(
    val deviceData: VehicleData? = null,
    val currentLocationData: LocationData? = null,
    val locations: List<LocationData>? = null
) {
    /**
     * Null when locations is null or no id matches.
     */
    fun getLocationData(id: String?): LocationData? = this.locations?.firstOrNull { it.id == id }
}
