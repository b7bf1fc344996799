/*
 * Serializable vehicle charging settings whose fields are all nullable and default to null, so
 * keys absent from the input decode to null; two helpers turn the charge time strings into
 * LocalTime values.
 */
package lt.solvilor.app.data

import java.time.LocalTime
import kotlinx.serialization.Serializable
import lt.fenrenor.helpers.DateHelper

@Serializable
data class GridioVehicleConfig(
    var charge_by: String? = null,
    var charge_from: String? = null,
    var guaranteed_max_price: Float? = null,
    var guaranteed_soc: Int? = null,
    var opt_out: Boolean? = null,
    var opt_out_until: String? = null
) {
    // Falls back to 08:00 when the time is missing or cannot be parsed
    fun requireChargeByTime(): LocalTime = charge_by?.let { DateHelper.strToTime(it) } ?: LocalTime.of(8, 0)
    /**
     * Uses the same 08:00 fallback as the charge-by time, so a missing start and a missing
     * deadline both resolve to 08:00.
     */
    fun requireChargeFromTime(): LocalTime = charge_from?.let { DateHelper.strToTime(it) } ?: LocalTime.of(8, 0)
}
