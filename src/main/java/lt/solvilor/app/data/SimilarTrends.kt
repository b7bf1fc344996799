/*
 * Holds a serializable comparison of one object's average against similar objects' average over a
 * date range, with the string dates parsed into LocalDateTime when needed.
 */
package lt.solvilor.app.data

import java.time.LocalDateTime
import kotlinx.serialization.Serializable
import lt.fenrenor.helpers.DateHelper

@Serializable
data class SimilarTrends(
    val energyGroup: String? = null,
    val dateFrom: String,
    val dateTo: String,
    val myObjectAvg: Float,
    val similarObjectsAvg: Float? = null,
    val similarObjectsCount: Int? = null,
) {
    /**
     * The date string is parsed only on the first read and then reused. Delegated properties have
     * no backing field, so they are not serialized.
     */
    val dateFromDateTime: LocalDateTime by lazy { DateHelper.strToDateTime(dateFrom) }

    val dateToDateTime: LocalDateTime by lazy { DateHelper.strToDateTime(dateTo) }
}
