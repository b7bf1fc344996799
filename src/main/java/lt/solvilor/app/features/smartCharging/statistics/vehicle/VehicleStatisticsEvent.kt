package lt.solvilor.app.features.smartCharging.statistics.vehicle

import lt.solvilor.app.features.smartCharging.statistics.vehicle.data.ChargeDatasetEnum
import lt.solvilor.app.features.smartCharging.statistics.vehicle.data.ChargePeriodEnum
import lt.solvilor.app.ui.common.data.PeriodInterval
import lt.solvilor.app.ui.common.data.TimeDisplayParameter

/**
 * Vehicle statistics screen events.
 *
 * Represents user actions and system events that can occur on the vehicle statistics screen.
 * Events cover period selection, interval navigation, dataset toggling, and data refresh.
 */
sealed interface VehicleStatisticsEvent{
  /**
   * Events without a value are singleton objects, so one instance serves every dispatch.
   */
  object RequestDataRefresh: VehicleStatisticsEvent
  object RequestDataLoad: VehicleStatisticsEvent
  object ShowIntervalSelect: VehicleStatisticsEvent
  object DismissIntervalSelect: VehicleStatisticsEvent
  object ShowSettings: VehicleStatisticsEvent
  object DismissSettings: VehicleStatisticsEvent
  /**
   * Events that carry a value are data classes, so two events with equal payloads compare equal.
   */
  data class SetInterval(val interval: PeriodInterval): VehicleStatisticsEvent
  /**
   * Next and previous carry no target interval; only SetInterval names one directly.
   */
  object SelectNextInterval: VehicleStatisticsEvent
  object SelectPrevInterval: VehicleStatisticsEvent
  data class ChangePeriod(val period: ChargePeriodEnum): VehicleStatisticsEvent
  data class SetTimeDisplay(val timeDisplay: TimeDisplayParameter): VehicleStatisticsEvent
  data class ToggleDataset(val dataset: ChargeDatasetEnum): VehicleStatisticsEvent
}
