/*
 * Holds one balance record, with optional live and last accumulated consumption figures, for
 * kotlinx.serialization.
 */
package lt.solvilor.app.data

import kotlinx.serialization.Serializable

/**
 * Only date_from and balance have no default, so decoding fails without them; absent optional
 * fields become null.
 */
@Serializable
data class ExportBalance(
    val title: String? = null,
    val description: String? = null,
    val date_from: String,
    val balance: Float,
    val liveAccumulatedConsumptionAmount: Float? = null,
    val liveAccumulatedConsumptionFrom: String? = null,
    val liveAccumulatedConsumptionTo: String? = null,
    val lastAccumulatedConsumptionAmount: Float? = null,
    val lastAccumulatedConsumptionPeriod: String? = null
)
