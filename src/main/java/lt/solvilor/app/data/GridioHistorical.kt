/*
 * Serializable energy history: a first-record datetime plus a GridioPrice array, each null when
 * absent.
 */
package lt.solvilor.app.data

import kotlinx.serialization.Serializable

@Serializable
data class GridioHistorical (
    val first_record_datetime: String? = null,
    val energy: Array<GridioPrice>? = null,
)
