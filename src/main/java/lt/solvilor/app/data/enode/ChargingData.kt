/*
 * Holds a serializable series of charge entries with optional time bounds and string codes, and
 * derives dates, per-kind totals and enum values from them lazily, so each is computed once on
 * first read and then cached.
 */
package lt.solvilor.app.data.enode

import java.time.LocalDateTime
import kotlinx.serialization.Serializable
import lt.solvilor.app.data.DataRange
import lt.solvilor.app.features.smartCharging.statistics.vehicle.data.ChargePeriodEnum
import lt.solvilor.app.ui.common.data.TimeDisplayParameter
import lt.fenrenor.extension.RFC3339ToDate

@Serializable
data class ChargingData(
    val values: List<Charge>,

    var startTime: String? = null,
    var endTime: String? = null,
    val dataRange: DataRange? = null,

    val interval: String? = null, // one of TimeDisplayParameter
    val periodType: String? = null, // one of ChargePeriodEnum
) {
    /**
     * startTime is a var, but this keeps the value parsed on first read, so later changes to
     * startTime are not reflected here; endDate behaves the same way.
     */
    val startDate: LocalDateTime? by lazy {
        startTime?.let { RFC3339ToDate(it) }
    }

    val endDate: LocalDateTime? by lazy {
        endTime?.let { RFC3339ToDate(it) }
    }

    /**
     * Drops entries whose isFillingData is true.
     */
    val realData: List<Charge> by lazy {
        values.filter { !it.isFillingData() }
    }

    /**
     * Reads values rather than realData, so a trailing filler entry still sets this.
     */
    val lastValueEndTime: LocalDateTime? by lazy {
        values.lastOrNull()?.endDateTime
    }

    /**
     * Adds only the kinds that have a total: smart 2.5, regular null and solar 1.0 give 3.5, and
     * all three null give 0.
     */
    val chargeSum: Float by lazy {
        listOfNotNull(smartChargeSum, regularChargeSum, solarChargeSum).sumOf { it.toDouble() }.toFloat()
    }

    /**
     * Null when no entry has a smart charge, so a missing kind is told apart from a zero total;
     * the sum runs in Double and is then narrowed to Float.
     */
    val smartChargeSum: Float? by lazy {
        values.mapNotNull { it.smartCharge }.takeIf { it.isNotEmpty() }?.sumOf { it.toDouble() }?.toFloat()
    }

    val regularChargeSum: Float? by lazy {
        values.mapNotNull { it.regularCharge }.takeIf { it.isNotEmpty() }?.sumOf { it.toDouble() }?.toFloat()
    }

    val solarChargeSum: Float? by lazy {
        values.mapNotNull { it.solarCharge }.takeIf { it.isNotEmpty() }?.sumOf { it.toDouble() }?.toFloat()
    }

    /**
     * Passes periodType to fromValue even when it is null.
     */
    val periodTypeEnum: ChargePeriodEnum by lazy {
        ChargePeriodEnum.fromValue(periodType)
    }

    val intervalEnum: TimeDisplayParameter by lazy {
        TimeDisplayParameter.fromValue(interval)
    }
}
