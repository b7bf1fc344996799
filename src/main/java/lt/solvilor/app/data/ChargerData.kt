/*
 * Holds one charger's record for kotlinx.serialization, with every field but id nullable, and
 * derives a parsed last-seen time, a display name and a delivery state from it lazily on first
 * access.
 */
package lt.solvilor.app.data

import java.time.LocalDateTime
import kotlinx.serialization.Serializable
import lt.fenrenor.helpers.DateHelper

@Serializable
data class ChargerData (
    val id: String = "",
    val userId: String? = null,
    val vendor: String? = null,
    val lastSeen: String? = null,
    val isReachable: Boolean? = null,
    val location: ChargerLocation? = null,
    val chargeState: ChargerChargeState? = null,
    val information: ChargerInformation? = null,
    val capabilities: ChargerCapabilities? = null,
    val scopes: List<String>? = null,
    val vendorImageUrl: String? = null,
    val position: Int? = null
) {
    val lastSeenDateTime: LocalDateTime? by lazy {
        if (lastSeen != null) {
            // The pattern expects milliseconds and a zone offset, such as
            // 2020-01-01T10:00:00.000Z.
            DateHelper.strToDateTime(lastSeen, "yyyy-MM-dd'T'HH:mm:ss.SSSX")
        } else {
            null
        }
    }

    val formattedName: String by lazy {
        // Falls back to id when information or its brand is null.
        information?.brand ?: id
    }

    val powerDeliveryStateEnum: ChargerPowerDeliveryStateEnum by lazy {
        // Yields UNKNOWN when no delivery state is available from chargeState.
        chargeState?.powerDeliveryStateEnum ?: ChargerPowerDeliveryStateEnum.UNKNOWN
    }
}
