/*
 * Rounds times down to a quarter hour and formats them.
 */
package lt.fenrenor.extension

import java.time.LocalTime
import java.time.format.DateTimeFormatter

fun LocalTime.quarter(): LocalTime =
    this
        .withMinute(minute / 15 * 15)
        .withSecond(0)
        .withNano(0)

fun LocalTime.quarterFormatted(format: String = "HH:mm"): String {
    return quarter()
        .format(DateTimeFormatter.ofPattern(format))
}
