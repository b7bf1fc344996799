package lt.solvilor.app.data.enode

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Only name is required when decoding. isChecked and isNew are transient, so they are never
 * serialized and are always false after decoding.
 */
@Serializable
data class LocationData(
    val id: String? = null,

    val objectId: Int? = null,

    val name: String,

    val address: String? = null,

    val latitude: Double? = null,

    val longitude: Double? = null,

    val timezoneName: String? = null,

    @Transient
    var isChecked: Boolean = false,

    // Marks a found address that is not saved yet; never serialized either.
    @Transient
    val isNew: Boolean = false
) {
    val formattedName: String by lazy {
        name
    }

    /**
     * Static map url centred on and marking the location; missing coordinates become 0
     */
    val mapUrl: String by lazy {
        "https://maps.googleapis.com/maps/api/staticmap?center=${latitude ?: 0}," +
                "${longitude ?: 0}&markers=${latitude ?: 0},${longitude ?: 0}&zoom=16&size=800x400&key=YOUR_GOOGLE_MAPS_API_KEY"
    }
}
