/*
 * Serializable name, brand and model of an HVAC unit, each null when absent.
 */
package lt.solvilor.app.data

import kotlinx.serialization.Serializable

@Serializable
data class HvacInformation(
    val displayName: String? = null,
    val brand: String? = null,
    val model: String? = null,
)
