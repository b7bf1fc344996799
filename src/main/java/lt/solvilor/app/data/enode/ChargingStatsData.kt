/*
 * Holds charging statistics that kotlinx.serialization can decode, with every field defaulting to
 * null; the date string is turned lazily into a LocalDateTime.
 */
package lt.solvilor.app.data.enode

import java.time.LocalDateTime

import kotlinx.serialization.Serializable

import lt.fenrenor.helpers.DateHelper

@Serializable
data class ChargingStatsData(
    val kw: ChargingStatsRange? = null,
    val kwhSum: Double? = null,
    val price: ChargingStatsRange? = null,
    val costSum: Double? = null,
    val nonSmartPrice: ChargingStatsRange? = null,
    val estimatedSavings: Double? = null,
    val date: String? = null,
) {
    val dateTime: LocalDateTime? by lazy {
        // Runs only on first read and stays null when date is null; the pattern expects
        // milliseconds plus an offset such as Z.
        date?.let { DateHelper.strToDateTime(it, "yyyy-MM-dd'T'HH:mm:ss.SSSX") }
    }
}
