/*
 * Serializable promo text; trees is read as an integer, while co2 stays a string.
 */
package lt.solvilor.app.data

import kotlinx.serialization.Serializable

@Serializable
data class Co2Promo(
    val title: String,
    val co2_title: String,
    val trees_title: String,
    val description: String,
    val trees: Int,
    val co2: String
)
