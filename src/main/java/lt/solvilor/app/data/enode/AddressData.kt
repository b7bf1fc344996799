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
        // Street takes priority, then city, then an empty string; a missing building is left out.
        street?.let { "$it ${building.orEmpty()}".trim() } ?: city ?: ""
    }

    val fullName: String by lazy {
        // Without a street, city and building are used, trimmed; missing parts are left out.
        street?.let { "$it ${building.orEmpty()}".trim() + (city?.let { ", $it" } ?: "") }
            ?: "${city.orEmpty()} ${building.orEmpty()}".trim()
    }
}
