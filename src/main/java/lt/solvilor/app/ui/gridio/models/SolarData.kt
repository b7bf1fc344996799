/*
 * Pairs a nullable array of locations with nullable solar data.
 */
package lt.solvilor.app.ui.gridio.models

import lt.solvilor.app.data.GridioLocation
import lt.solvilor.app.data.GridioSolar

data class SolarData(
    val locations: Array<GridioLocation>?,
    val solar: GridioSolar?
)
