/*
 * Serializable options holding a deadline, charge target, battery reserve and manual-stop flag,
 * each defaulting to null.
 */
package lt.solvilor.app.data.enode

import kotlinx.serialization.Serializable

@Serializable
data class VehicleDataEsaOptions(
    val deadline: String? = null,
    val minimumChargeTarget: Double? = null,
    val batteryReserve: Double? = null,
    val chargingStoppedManually: Boolean? = null,
)
