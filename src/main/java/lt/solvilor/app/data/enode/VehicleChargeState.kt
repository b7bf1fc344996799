package lt.solvilor.app.data.enode

import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeParseException
import kotlinx.serialization.Serializable
import lt.solvilor.app.Utillies.InstantUtils

/**
 * The lazy properties below are not serialized and are left out of data-class equality, which
 * cover only constructor values.
 */
@Serializable
data class VehicleChargeState(
    /**
     * Vehicle's current charge rate
     */
    val chargeRate: Double? = null,
    /**
     * Vehicle's estimate time until fully charged
     */
    val chargeTimeRemaining: Int? = null,
    /**
     * Indicates if the vehicle is fully charged
     */
    val isFullyCharged: Boolean? = null,
    /**
     * Indicates if the vehicle cable is plugged in
     */
    val isPluggedIn: Boolean? = null,
    /**
     * Indicates if the vehicle battery is currently charging, or not
     */
    val isCharging: Boolean? = null,
    /**
     * Battery charge level
     */
    val batteryLevel: Double? = null,
    /**
     * Estimated vehicle's range
     */
    val range: Double? = null,
    /**
     * Vehicle battery capacity
     */
    val batteryCapacity: Double? = null,
    /**
     * Target charge limit
     */
    val chargeLimit: Double? = null,
    /**
     * The time of the last update, as a timestamp string.
     */
    val lastUpdated: String? = null,
    /**
     * See details on [PowerDeliveryStateEnum].
     */
    val powerDeliveryState: String? = null,
    /**
     * Maximum current allowance
     */
    val maxCurrent: Double? = null,
    /**
     * Represents the ID of the charger the vehicle is connected to.
     */
    val pluggedInChargerId: String? = null
) {
    /**
     * Converted lastUpdated to LocalDateTime, or null if missing or unparseable
     */
    val lastUpdatedDateTime: LocalDateTime?  by lazy {
        lastUpdated?.let {
            return@lazy try {
                // Uses the device time zone at first access; lazy caches the result, so a later
                // zone change is not reflected.
                InstantUtils.parse(it).atZone(ZoneId.systemDefault()).toLocalDateTime()
            } catch (e: DateTimeParseException) {
                // Only a parse failure yields null; other exceptions from InstantUtils.parse
                // propagate.
                null
            }
        }
    }

    /**
     * Computed once on first access; powerDeliveryState is a val, so the cached value stays in
     * step.
     */
    val powerDeliveryStateEnum by lazy {
        PowerDeliveryStateEnum.fromValue(powerDeliveryState)
    }
}
