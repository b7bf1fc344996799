package lt.solvilor.app.Utillies

import java.time.Instant
import java.time.OffsetDateTime

object InstantUtils {
    /**
     * Parses a date-time string into a Instant instance.
     * Works with:
     * - "2025-09-14T15:23:45Z"
     * - "2025-09-14T15:23:45+03:00"
     */
    @JvmStatic
    fun parse(text: CharSequence): Instant {
        return try {
            Instant.parse(text)
        } catch (e: Exception) {
            // Fallback for offsets Instant.parse rejects; if this also fails, its exception
            // propagates.
            OffsetDateTime.parse(text).toInstant()
        }
    }
}
