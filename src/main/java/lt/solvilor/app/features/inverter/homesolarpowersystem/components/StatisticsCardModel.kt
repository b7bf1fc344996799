/*
 * Immutable state for a statistics card: optional generation figures and update time, float values
 * for the chart, loading and error flags, and a locale that defaults to Lithuanian.
 */
package lt.solvilor.app.features.inverter.homesolarpowersystem.components

import java.time.LocalDateTime
import java.util.Locale

data class StatisticsCardModel(
    val todayGenerated: Double? = null,
    val isGenerating: Boolean? = null,
    val powerNow: Double? = null,
    val lastTimeUpdated: LocalDateTime? = null,
    val values: List<Float> = listOf(),
    val isLoading: Boolean,
    val isFirstLoad: Boolean,
    val isLostConnectionError: Boolean,
    val isGenericError: Boolean,
    val locale: Locale = Locale("lt", "LT")
)
