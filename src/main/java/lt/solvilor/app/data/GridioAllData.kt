/*
 * Serializable bundle of devices, plus locations and prices that may be null.
 */
package lt.solvilor.app.data

import kotlinx.serialization.Serializable

@Serializable
data class GridioAllData(
    val locations: List<GridioLocation>?,
    val devices: List<GridioDevice>,
    val prices: PricesData?
)
