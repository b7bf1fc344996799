/*
 * Holds one charging session read from serialized data; every field but id defaults to null, so
 * absent keys decode without error.
 */
package lt.solvilor.app.data.enode

import kotlinx.serialization.Serializable

/**
 * The from and to fields are kept as plain strings rather than parsed times.
 */
@Serializable
data class ChargingSession(
    val id: String,
    val locationId: String? = null,
    val from: String? = null,
    val to: String? = null,
    val kw: ChargingStatsRange? = null,
    val kwhSum: Double? = null,
    val price: ChargingStatsRange? = null,
    val costSum: Double? = null,
    val nonSmartPrice: ChargingStatsRange? = null,
    val estimatedSavings: Double? = null
)
