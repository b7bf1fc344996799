/*
 * Holds a serializable charging-session target; its type string and readyBy timestamp are
 * converted on first access into an enum and a LocalDateTime.
 */
package lt.solvilor.app.data.enode

import java.time.LocalDateTime
import kotlinx.serialization.Serializable
import lt.fenrenor.extension.RFC3339ToDate

@Serializable
data class VehicleChargingPolicyActiveSessionTargetLatest (
    val id: Int? = null,
    val type: String? = null,
    val minimumChargeTarget: Double? = null,
    val batteryReserve: Double? = null,
    val readyBy: String? = null,
) {
    val typeEnum: SessionTargetEnum? by lazy {
        SessionTargetEnum.fromValue(type)
    }
    /**
     * Null when readyBy is null; otherwise parsed once and cached by lazy.
     */
    val readyByTime: LocalDateTime? by lazy {
        readyBy?.let{ it.RFC3339ToDate() }
    }
}
