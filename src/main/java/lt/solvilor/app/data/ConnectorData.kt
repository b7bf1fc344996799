/*
 * Serializable record whose fields all default to null, so kotlinx.serialization decodes input
 * lacking any of these keys without error.
 */
package lt.solvilor.app.data

import kotlinx.serialization.Serializable

@Serializable
data class ConnectorData (
    val title: String? = null,
    val state_of_charge: Int? = null,
    val battery_range: Float? = null,
    val time_to_full: Float? = null
)
