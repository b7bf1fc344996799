/*
 * Holds optional min and max date strings and parses each lazily into a LocalDateTime on first
 * access.
 */
package lt.solvilor.app.data

import java.time.LocalDateTime
import kotlin.Pair
import kotlinx.serialization.Serializable
import lt.fenrenor.helpers.DateHelper

@Serializable
data class DataRange(
    val min: String?,
    val max: String?,
) {
    /**
     * A null bound skips parsing and stays null.
     */
    val minDate: LocalDateTime? by lazy {
        min?.let { DateHelper.strToDateTime(it) }
    }
    val maxDate: LocalDateTime? by lazy {
        max?.let { DateHelper.strToDateTime(it) }
    }
    val range: Pair<LocalDateTime?, LocalDateTime?> by lazy {
        Pair(minDate, maxDate)
    }
}
