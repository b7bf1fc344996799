/*
 * Groups eight optional vehicle capability entries into one serializable value.
 */
package lt.solvilor.app.data.enode

import kotlinx.serialization.Serializable

/**
 * Each field defaults to null, so decoding data without that key leaves it null rather than
 * failing.
 */
@Serializable
data class VehicleCapabilities(
    val information: VehicleCapability? = null,
    val chargeState: VehicleCapability? = null,
    val location: VehicleCapability? = null,
    val odometer: VehicleCapability? = null,
    val setMaxCurrent: VehicleCapability? = null,
    val startCharging: VehicleCapability? = null,
    val stopCharging: VehicleCapability? = null,
    val smartCharging: VehicleCapability? = null,
)
