/*
 * Serializable response holding a count alongside a list of FaqData items.
 */
package lt.solvilor.app.data

import kotlinx.serialization.Serializable

@Serializable
data class FaqDataResponse(
    val count: Int,
    val items: List<FaqData>
)
