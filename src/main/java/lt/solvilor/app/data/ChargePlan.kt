/*
 * Holds one serializable charging slot whose timestamp is a "yyyy-MM-dd HH:mm" string.
 */
package lt.solvilor.app.data

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.util.Locale

import kotlinx.serialization.Serializable

@Serializable
data class ChargePlan(
    val id: Int = 0,
    val is_charging: Boolean = false,
    val timestamp: String? = null
) {

    /**
     * Returns "--:--" when the timestamp is null or fails the pattern; with addOneHour a "23:30"
     * time becomes "00:30".
     */
    fun getHourMinuteFromIso(addOneHour: Boolean = false): String =
        try {
            val forwardFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")
            val datetime = LocalDateTime.parse(timestamp ?: return "--:--", forwardFormatter).plusHours(if (addOneHour) 1L else 0L)
            val reverseFormatter = DateTimeFormatter.ofPattern("HH:mm", Locale.getDefault())
            datetime.format(reverseFormatter)
        } catch (e: DateTimeParseException) {
            "--:--"
        }
}
