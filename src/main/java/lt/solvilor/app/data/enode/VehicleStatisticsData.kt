/*
 * Serializable holder for optional charging data, decoded with kotlinx.serialization.
 */
package lt.solvilor.app.data.enode

import kotlinx.serialization.Serializable

/**
 * The null default lets payloads without chargingData still decode.
 */
@Serializable
data class VehicleStatisticsData(
    val chargingData: ChargingData? = null
)
