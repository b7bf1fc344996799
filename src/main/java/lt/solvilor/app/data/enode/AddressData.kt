package lt.solvilor.app.data.enode

import kotlinx.serialization.Serializable

@Serializable
data class AddressData(
    val building: String? = null,
    val city: String? = null,
    val street: String? = null,
    val address: String? = null,
) {
    val shortName: String by lazy {
        // Street takes priority, then city, then an empty string.
        street?.let { "$it $building".trim() } ?: city ?: ""
    }

    val fullName: String by lazy {
        // Without a street, city and building are used, trimmed.
        street?.let { "$it $building, $city".trim() } ?: "$city $building".trim()
    }
}
