/*
 * Serializable vendor type read from lowercase wire names, convertible to a category where one
 * exists.
 */
package lt.solvilor.app.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class EnodeVendorType {
    @SerialName("vehicle") VEHICLE,
    @SerialName("charger") CHARGER,
    @SerialName("hvac") HVAC,
    @SerialName("inverter") INVERTER,
    @SerialName("battery") BATTERY,
    @SerialName("meter") METER,
    @SerialName("unknown") UNKNOWN;

    /**
     * Returns null for BATTERY, METER and UNKNOWN; the exhaustive when forces a decision for any
     * new entry.
     */
    fun category(): EnodeVendorCategory? {
        return when (this) {
            VEHICLE -> EnodeVendorCategory.VEHICLES
            CHARGER -> EnodeVendorCategory.CHARGERS
            HVAC -> EnodeVendorCategory.HVACS
            INVERTER -> EnodeVendorCategory.INVERTERS
            BATTERY -> null
            METER -> null
            UNKNOWN -> null
        }
    }
}
