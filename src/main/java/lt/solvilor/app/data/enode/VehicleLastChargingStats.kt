/*
 * Holds a vehicle's last charging session figures, with start and end times kept as unparsed
 * strings.
 */
package lt.solvilor.app.data.enode

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so input missing any key still decodes.
 */
@Serializable
data class VehicleLastChargingStats(
    val startTime: String? = null,
    val endTime: String? = null,
    val startCharge: Double? = null,
    val regularCharge: Double? = null,
    val smartCharge: Double? = null,
    val solarCharge: Double? = null
)
