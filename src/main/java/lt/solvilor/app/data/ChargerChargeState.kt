/*
 * Holds a charger's serializable charge status with every field optional, and lazily derives an
 * enum delivery state and a timestamp from the raw strings.
 */
package lt.solvilor.app.data

import java.time.LocalDateTime

import kotlinx.serialization.Serializable

import lt.fenrenor.extension.RFC3339ToDate

@Serializable
data class ChargerChargeState(
    val isPluggedIn: Boolean? = null,
    val isCharging: Boolean? = null,
    val powerDeliveryState: String? = null,
    val chargeRate: Double? = null,
    val lastUpdated: String? = null,
    val pluggedInVehicleId: String? = null,
    val chargeRateLimit: Double? = null,
) {
    /**
     * Computed once on first read; delegated properties are left out of the serialized form.
     */
    val powerDeliveryStateEnum by lazy {
        ChargerPowerDeliveryStateEnum.fromValue(powerDeliveryState)
    }

    val lastUpdatedDateTime: LocalDateTime? by lazy {
        // Skips parsing when no timestamp was sent, so the result stays null.
        if (lastUpdated != null) {
            RFC3339ToDate(lastUpdated)
        } else {
            null
        }
    }
}
