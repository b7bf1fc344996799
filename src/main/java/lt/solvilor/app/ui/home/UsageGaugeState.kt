/*
 * Immutable display state for the usage gauge: current usage and percentages as numbers, other
 * figures as preformatted text, defaulting to zero or empty.
 */
package lt.solvilor.app.ui.home

import androidx.compose.runtime.Stable

@Stable
data class UsageGaugeState(
    val currentUsage: Float = 0f,
    val averageUsage: String = "",
    val minUsage: String = "",
    val maxUsage: String = "",
    val weekDay: String = "",
    val currentPercentage: Float = 0f,
    val averagePercentage: Float = 0f,
)
