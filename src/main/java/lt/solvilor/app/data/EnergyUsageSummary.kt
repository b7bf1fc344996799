/*
 * Holds an energy usage summary for serialization, with every field nullable and defaulting to
 * null, so any of them may be missing.
 */
package lt.solvilor.app.data

import kotlinx.serialization.Serializable

/**
 * The snake_case property names serve directly as the serialized keys unless a naming strategy is
 * configured.
 */
@Serializable
data class EnergyUsageSummary(
    val change_percent_value: Float? = null,
    val change_value: Float? = null,
    val avg_period: Int? = null,
    val last_date: String? = null,
    val data_updated_at: String? = null,
    val compare_dates: CompareDates? = null,
    val period_interval: PeriodInterval? = null,
    val data_range: DataRange? = null,
    val data_range_by_interval: TimeDisplay? = null,
)
