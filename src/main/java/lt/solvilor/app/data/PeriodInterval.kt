/*
 * Keeps an interval's ends as raw strings and parses each into a LocalDateTime on first access.
 */
package lt.solvilor.app.data

import java.time.LocalDateTime
import kotlinx.serialization.Serializable
import lt.fenrenor.helpers.DateHelper

@Serializable
data class PeriodInterval(
    val from: String?,
    val to: String?
) {
    /**
     * A null string yields a null date, and each string is parsed at most once per instance.
     */
    val fromDate: LocalDateTime? by lazy {
        from?.let { DateHelper.strToDateTime(it) }
    }

    val toDate: LocalDateTime? by lazy {
        to?.let { DateHelper.strToDateTime(it) }
    }
}
