package lt.solvilor.app.data.enode

import kotlinx.serialization.Serializable
import lt.solvilor.app.data.ChargerData
import lt.solvilor.app.data.Price

@Serializable
data class ChargerViewData(

    val prices: List<Price>? = null,
    val deviceData: ChargerData? = null,
    val currentLocationData: LocationData? = null,
    val locations: List<LocationData>? = null,

) {

    fun getLocationData(id: String?): LocationData? {
        // Null when locations is null or when no location matches
        // id.
        return locations?.firstOrNull { it.id == id }
    }

}
