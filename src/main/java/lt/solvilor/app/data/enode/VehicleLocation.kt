/*
 * Holds a serializable vehicle position; nullable defaulted fields let absent keys decode.
 */
package lt.solvilor.app.data.enode

import kotlinx.serialization.Serializable
import lt.fenrenor.helpers.DateHelper

@Serializable
data class VehicleLocation constructor(
    val id: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val lastUpdated: String? = null
) {

    /**
     * Parsed once, on first read; null when lastUpdated is null.
     */
    val lastUpdatedDateTime by lazy {
        lastUpdated?.let { DateHelper.strToDateTime(it, "yyyy-MM-dd'T'HH:mm:ss.SSSX") }
    }

}
