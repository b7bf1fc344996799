package lt.solvilor.app.data.enode

import android.content.Context
import kotlinx.serialization.Serializable
import lt.fenrenor.extension.RFC3339ToDate
import lt.fenrenor.extension.formatDate
import lt.fenrenor.helpers.DateHelper

@Serializable
data class VehicleChargingPolicyActiveSessionBlock(
    val mode: String,
    val type: String,
    val source: String,
    val flexibility: String,
    val kwhSum: Double?,
    val startAt: String?,
    val endAt: String?,
) {
    /** The `startAt` converted to a LocalDateTime instance or null. */
    val startAtDate by lazy { startAt?.let { it.RFC3339ToDate() } }

    /** The `endAt` converted to a LocalDateTime instance or null. */
    val endAtDate by lazy { endAt?.let { it.RFC3339ToDate() } }

    /** The `startAt` converted to a HH:mm format string or null. */
    val startAtTime by lazy { startAtDate?.let { it.formatDate("HH:mm") } }

    /** The `endAt` converted to a HH:mm format string or null. */
    val endAtTime by lazy { endAtDate?.let { it.formatDate("HH:mm") } }

    /**
     * Returns null when startAt is null. Unlike the lazy values, this is rebuilt on every call, so
     * the weekday name follows the Context passed in.
     */
    fun startAtTimeAndWeekday(context: Context): String? {
        // dayOfWeek.value is the ISO number, 1 for Monday through 7 for Sunday. The result reads
        // "<weekday>, 14:30".
        return startAtDate?.let { String.format(
            "%s, %s",
            DateHelper.getWeekDayShortName(it.dayOfWeek.value, context),
            it.formatDate("HH:mm")
        ) }
    }

    /**
     * Returns null when endAt is null, and is rebuilt on every call.
     */
    fun endAtTimeAndWeekday(context: Context): String? {
        return endAtDate?.let { String.format(
            "%s, %s",
            DateHelper.getWeekDayShortName(it.dayOfWeek.value, context),
            it.formatDate("HH:mm")
        ) }
    }
}
