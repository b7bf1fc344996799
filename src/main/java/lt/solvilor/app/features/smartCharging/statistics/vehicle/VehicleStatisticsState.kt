/*
 * Holds the screen state for vehicle charging statistics: the chosen period, time granularity and
 * datasets, the current date interval, the loaded vehicle and charging data, and whether the
 * settings and interval pickers are open. Two lazy flags tell whether stepping forward or back
 * through intervals is allowed.
 */
package lt.solvilor.app.features.smartCharging.statistics.vehicle

import java.time.LocalDateTime
import lt.solvilor.app.data.enode.ChargingData
import lt.solvilor.app.data.enode.VehicleData
import lt.solvilor.app.features.smartCharging.statistics.vehicle.data.ChargeDatasetEnum
import lt.solvilor.app.features.smartCharging.statistics.vehicle.data.ChargePeriodEnum
import lt.solvilor.app.ui.common.data.PeriodInterval
import lt.solvilor.app.ui.common.data.TimeDisplayParameter

data class VehicleStatisticsState(
    val isRefreshing: Boolean = false,
    val selectedPeriod: ChargePeriodEnum = ChargePeriodEnum.DAY,
    val timeDisplay: TimeDisplayParameter = TimeDisplayParameter.Hour,
    val selectedDatasets: List<ChargeDatasetEnum> = ChargeDatasetEnum.entries,
    // from - to date interval
    var currentInterval: PeriodInterval? = PeriodInterval(
        LocalDateTime.now(),
        LocalDateTime.now(),
    ),
    val deviceData: VehicleData? = null,
    val chargingData: ChargingData? = null,
    val showSettings: Boolean = false,
    val showIntervalSelect: Boolean = false,
) {
    /**
     * Computed once per instance on first read, so a later change to the mutable currentInterval
     * is not reflected. With DAY and from at 10:00 yesterday, it is true only once the clock
     * reaches 10:00 today.
     */
    val isNextActive: Boolean by lazy {
        val from = currentInterval?.from ?: return@lazy false
        when (selectedPeriod) {
            ChargePeriodEnum.YEAR -> LocalDateTime.now() >= from.plusYears(1L)
            ChargePeriodEnum.MONTH -> LocalDateTime.now() >= from.plusMonths(1L)
            ChargePeriodEnum.WEEK -> LocalDateTime.now() >= from.plusDays(7L)
            ChargePeriodEnum.DAY -> LocalDateTime.now() >= from.plusDays(1L)
            else -> false
        }
    }

    val isPrevActive: Boolean by lazy {
        // Stepping back needs only an interval, with no lower limit checked.
        currentInterval != null
    }
}
