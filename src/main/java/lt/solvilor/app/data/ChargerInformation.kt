/*
 * Serializable charger details; any field left out of the input stays null.
 */
package lt.solvilor.app.data

import kotlinx.serialization.Serializable

@Serializable
data class ChargerInformation(
    val brand: String? = null,
    val model: String? = null,
    val serialNumber: String? = null,
)
