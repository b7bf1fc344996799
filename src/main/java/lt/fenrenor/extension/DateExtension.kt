package lt.fenrenor.extension

import java.time.Duration
import java.time.LocalDateTime
import java.util.Date
import kotlin.math.abs
import kotlin.math.roundToInt
import lt.fenrenor.helpers.DateHelper

fun Date.formatDate(format: String = "yyyy-MM-dd"): String =
    DateHelper.formatDate(this, format)

fun LocalDateTime.ltShortIntervalTo(other: LocalDateTime): String {
    // Absolute value, so argument order does not matter.
    val retention = abs(Duration.between(this, other).seconds)
    return when {
        retention <= 60 -> "$retention s"
        // Rounded to nearest, e.g. 90 s gives "2 min." and 5400 s gives "2 val."; exactly 60 s
        // stays "60 s".
        retention <= 60 * 60 -> "${(retention / 60.0).roundToInt()} min."
        else -> "${(retention / 3600.0).roundToInt()} val."
    }
}
