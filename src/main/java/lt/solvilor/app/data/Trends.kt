/*
 * Serializable pair of optional trend sections; a missing section decodes as null.
 */
package lt.solvilor.app.data

import kotlinx.serialization.Serializable

@Serializable
data class Trends(
    val period: PeriodTrends? = null,
    val similar: SimilarTrends? = null
)
