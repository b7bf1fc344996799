/*
 * Serializable holder of optional MinMax values for hour and quarter, both null when absent.
 */
package lt.solvilor.app.data

import kotlinx.serialization.Serializable

@Serializable
data class TimeDisplay(
    val hour: MinMax? = null,
    val quarter: MinMax? = null
)
