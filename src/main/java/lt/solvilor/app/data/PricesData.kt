/*
 * Wraps a serializable price list with an optional deviation and time window, and derives the
 * parsed dates and the non-filling entries lazily.
 */
package lt.solvilor.app.data

import java.time.LocalDateTime
import kotlinx.serialization.Serializable
import lt.fenrenor.helpers.DateHelper

@Serializable
data class PricesData(
    val values: List<Price>,
    var priceDeviation: Float? = 0.4f,
    var startTime: String? = null,
    var endTime: String? = null
) {
    /**
     * Computed once on first read, so later changes to startTime or endTime are not seen.
     */
    val startDate: LocalDateTime? by lazy {  startTime?.let { DateHelper.strToDateTime(it) }  }
    val endDate: LocalDateTime? by lazy {  endTime?.let { DateHelper.strToDateTime(it) }  }
    val realData: List<Price> by lazy { values.filter { !it.isFillingData } }
    val lastValueEndTime: LocalDateTime? by lazy { values.lastOrNull()?.endTime?.let { DateHelper.strToDateTime(it) } }
}
