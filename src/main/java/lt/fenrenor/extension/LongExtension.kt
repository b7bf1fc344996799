/*
 * Converts epoch milliseconds to a LocalDateTime in the device's default time zone.
 */
package lt.fenrenor.extension

import java.time.Instant
import java.time.LocalDateTime
import java.util.TimeZone

val Long.localDateTime: LocalDateTime
    get() {
        return LocalDateTime.ofInstant(
            Instant.ofEpochMilli(this),
            TimeZone.getDefault().toZoneId()
        )
    }
