/*
 * Holds one serializable summary of usage readings: average, minimum, maximum, current and last
 * values with their hour and date, plus data status entries and update time.
 */
package lt.solvilor.app.data

import java.util.ArrayList
import kotlinx.serialization.Serializable

/**
 * Fields defaulting to null may be missing from input; by default, nullable fields without a
 * default must still appear, even as null.
 */
@Serializable
data class SummaryData (
    val date: String,
    val avg_usage: Float?,
    val min_usage: Float?,
    val max_usage: Float?,
    val current_usage: Float?,
    val current_hour: String? = null,
    val current_date: String? = null,
    val last_usage: Float?,
    val last_hour: String? = null,
    val last_date: String? = null,
    val avgDays: Int? = null,
    val data_status: ArrayList<DataStatus>? = null,
    val data_updated_at: String? = null
)
