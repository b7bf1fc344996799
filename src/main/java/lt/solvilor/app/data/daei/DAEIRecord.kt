/*
 * Holds one serializable record in which only chargerSerial is required, so decoding fails without
 * it, while every other field falls back to null when absent.
 */
package lt.solvilor.app.data.daei

import java.time.LocalDateTime
import kotlinx.serialization.Serializable
import lt.fenrenor.extension.RFC3339ToDate

@Serializable
data class DAEIRecord(
    val id: Int? = null,
    val createdAt: String? = null,

    val objectNumber: String? = null,
    val contractDate: String? = null,
    val kwh: Double? = null,
    val amount: Double? = null,

    val chargerModel: String? = null,
    val chargerSerial: String,
    val esoConsent: Boolean? = null,
) {
    /**
     * Parsed on first read and cached after that; it stays null when createdAt is null, and as a
     * delegated property it is not serialized.
     */
    val createdAtDate: LocalDateTime? by lazy { createdAt?.RFC3339ToDate() }
}
