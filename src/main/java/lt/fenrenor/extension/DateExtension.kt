package lt.fenrenor.extension

import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.Duration
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeParseException
import java.util.Date
import java.util.Locale
import kotlin.math.abs
import kotlin.math.roundToInt
import lt.fenrenor.helpers.DateHelper
import lt.solvilor.app.Utillies.InstantUtils

fun Date.formatDate(format: String = "yyyy-MM-dd"): String =
    DateHelper.formatDate(this, format)

/**
 * Reads a "yyyy-MM-dd HH:mm:ss" string in the device zone; null when it does not parse.
 */
fun String.toDate(): Date? = try {
    SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(this)
} catch (e: ParseException) {
    null
}

/**
 * Reads an RFC 3339 timestamp, such as "2024-01-01T06:30:00.000Z", as device-zone wall time; null
 * when it does not parse.
 */
fun String.RFC3339ToDate(): LocalDateTime? = try {
    InstantUtils.parse(this).atZone(ZoneId.systemDefault()).toLocalDateTime()
} catch (e: DateTimeParseException) {
    null
}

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
