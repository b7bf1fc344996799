/*
 * Drives a vehicle charging-statistics screen by keeping one immutable VehicleStatisticsState in a
 * StateFlow and changing it only through sendEvent. Most events update that state and then
 * relaunch load, which asks the backend for statistics using the selected period, time display and
 * interval. load stores the returned charging data and then rewrites the current interval from the
 * dates the server sent back. setCurrentInterval keeps a per-period map in step with state, so
 * switching periods restores the interval last shown for that period. Dataset checkboxes and the
 * time display are saved to preferences and read back in init.
 */
package lt.solvilor.app.features.smartCharging.statistics.vehicle

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import lt.solvilor.app.App
import lt.solvilor.app.R
import lt.solvilor.app.core.ComposableBaseViewModel
import lt.solvilor.app.core.NavContext
import lt.solvilor.app.core.UiText
import lt.solvilor.app.data.enode.VehicleData
import lt.solvilor.app.data.enode.VehicleStatisticsData
import lt.solvilor.app.data.repository.EnodeRepository
import lt.solvilor.app.design.components.AppInfoCardData
import lt.solvilor.app.design.components.AppInfoCardDataRow
import lt.solvilor.app.feature.menu.menu.components.Link
import lt.solvilor.app.features.smartCharging.SmartChargingEvent
import lt.solvilor.app.features.smartCharging.SmartChargingNavigatePath
import lt.solvilor.app.features.smartCharging.statistics.vehicle.data.ChargeDatasetEnum
import lt.solvilor.app.features.smartCharging.statistics.vehicle.data.ChargePeriodEnum
import lt.solvilor.app.service.retrofit.WidgetActionType
import lt.solvilor.app.ui.common.data.PeriodInterval
import lt.solvilor.app.ui.common.data.TimeDisplayParameter
import lt.fenrenor.extension.firstMonthDay
import lt.fenrenor.extension.firstWeekDay
import lt.fenrenor.extension.firstYearDay
import lt.fenrenor.extension.lastMonthDay
import lt.fenrenor.extension.lastWeekDay
import lt.fenrenor.extension.lastYearDay

/**
 * deviceId is used three ways: for the repository lookup in init, for every backend request in
 * load, and in the navigation paths sent through onRootEvent. onRootEvent defaults to a no-op, so
 * the navigation actions do nothing unless a caller supplies it.
 */
class VehicleStatisticsViewModel(
    val uoid: Int?,
    private val deviceId: String,
    private val enodeRepository: EnodeRepository,
    val initialState: VehicleStatisticsState = VehicleStatisticsState(),
    val onRootEvent: (SmartChargingEvent) -> Unit = {}
) : ComposableBaseViewModel() {
    // Every screen change is made with copy inside update on this flow, and state gives observers
    // a read-only view of it.
    val _state = MutableStateFlow(initialState)
    val state: StateFlow<VehicleStatisticsState> = _state.asStateFlow()

    // Holds the last interval shown for each period. A missing key and a null value both mean no
    // interval, and load then sends a null interval to the backend.
    var periodIntervalPersistent = mutableMapOf<ChargePeriodEnum, PeriodInterval?>()

    init {
        // When mPrefs is null, the initial state is left as passed in. Each initial dataset is
        // kept unless its "<NAME>_checked" preference is false, and a missing preference counts as
        // checked. If every dataset is unchecked, the list falls back to PRICE, so at least one
        // dataset is always selected.
        mPrefs?.let { prefs ->
            _state.update {
                it.copy(
                    timeDisplay = TimeDisplayParameter.fromValue(prefs.smartChargeTimeDisplay),
                    selectedDatasets = it.selectedDatasets.filter { dataset ->
                        prefs.getBooleanPref(dataset.name + "_checked", true)
                    }.ifEmpty { listOf(ChargeDatasetEnum.PRICE) },
                )
            }
        }

        // Uses whatever the repository already holds for this device. When it returns null,
        // deviceData keeps its initial value.
        enodeRepository.getVehicle(deviceId)?.let {
            _state.update { viewState ->
                viewState.copy(deviceData = it)
            }
        }
    }

    fun sendEvent(event: VehicleStatisticsEvent) {
        when (event) {
            is VehicleStatisticsEvent.RequestDataLoad -> {
                viewModelScope.launch {
                    load()
                }
            }

            is VehicleStatisticsEvent.RequestDataRefresh -> {
                viewModelScope.launch {
                    // The flag is cleared after load returns, and that includes load's early
                    // return when no data comes back.
                    _state.update { it.copy(isRefreshing = true) }
                    load()
                    _state.update { it.copy(isRefreshing = false) }
                }
            }

            is VehicleStatisticsEvent.SelectNextInterval -> {
                viewModelScope.launch {
                    // Without a current interval this event does nothing. The step is taken from
                    // the interval's start date, and the result is snapped to period boundaries.
                    // For example, the 15th of a month under MONTH gives the first to the last day
                    // of the next month.
                    _state.value.currentInterval?.from?.let { localDate ->
                        val newInterval = when (_state.value.selectedPeriod) {
                            ChargePeriodEnum.YEAR -> localDate.plusYears(1).let { newLocalDate ->
                                PeriodInterval(
                                    newLocalDate.firstYearDay(),
                                    newLocalDate.lastYearDay(),
                                )
                            }

                            ChargePeriodEnum.MONTH -> localDate.plusMonths(1).let { newLocalDate ->
                                PeriodInterval(
                                    newLocalDate.firstMonthDay(),
                                    newLocalDate.lastMonthDay(),
                                )
                            }

                            ChargePeriodEnum.WEEK -> localDate.plusDays(7).let { newLocalDate ->
                                PeriodInterval(
                                    newLocalDate.firstWeekDay(),
                                    newLocalDate.lastWeekDay(),
                                )
                            }

                            // A day interval starts and ends on the same date.
                            ChargePeriodEnum.DAY -> localDate.plusDays(1).let { newLocalDate ->
                                PeriodInterval(
                                    newLocalDate,
                                    newLocalDate,
                                )
                            }

                            else -> null
                        }

                        // The new interval must be in state before load runs, because load reads
                        // currentInterval from state to build the request. Any other period value
                        // sets the interval to null.
                        setCurrentInterval(newInterval)

                        // The interval set above may be replaced again by the dates in the
                        // server's answer.
                        load()
                    }
                }
            }

            is VehicleStatisticsEvent.SelectPrevInterval -> {
                viewModelScope.launch {
                    // Mirrors SelectNextInterval but steps backward by the same amounts.
                    _state.value.currentInterval?.from?.let { localDate ->
                        val newInterval = when (_state.value.selectedPeriod) {
                            ChargePeriodEnum.YEAR -> localDate.minusYears(1).let { newLocalDate ->
                                PeriodInterval(
                                    newLocalDate.firstYearDay(),
                                    newLocalDate.lastYearDay(),
                                )
                            }

                            ChargePeriodEnum.MONTH -> localDate.minusMonths(1).let { newLocalDate ->
                                PeriodInterval(
                                    newLocalDate.firstMonthDay(),
                                    newLocalDate.lastMonthDay(),
                                )
                            }

                            ChargePeriodEnum.WEEK -> localDate.minusDays(7).let { newLocalDate ->
                                PeriodInterval(
                                    newLocalDate.firstWeekDay(),
                                    newLocalDate.lastWeekDay(),
                                )
                            }

                            ChargePeriodEnum.DAY -> localDate.minusDays(1).let { newLocalDate ->
                                PeriodInterval(
                                    newLocalDate,
                                    newLocalDate,
                                )
                            }

                            else -> null
                        }

                        setCurrentInterval(newInterval)

                        load()
                    }
                }
            }

            is VehicleStatisticsEvent.ShowSettings -> {
                _state.update { it.copy(showSettings = true) }
            }

            is VehicleStatisticsEvent.DismissSettings -> {
                _state.update { it.copy(showSettings = false) }
            }

            is VehicleStatisticsEvent.ShowIntervalSelect -> {
                _state.update { it.copy(showIntervalSelect = true) }
            }

            is VehicleStatisticsEvent.DismissIntervalSelect -> {
                _state.update { it.copy(showIntervalSelect = false) }
            }

            is VehicleStatisticsEvent.SetTimeDisplay -> {
                // State is updated before load starts, so the request uses the new display.
                _state.update { it.copy(timeDisplay = event.timeDisplay) }

                // This stored value is what TimeDisplayParameter.fromValue reads back in init.
                mPrefs?.smartChargeTimeDisplay = event.timeDisplay.parameter

                // The when is an argument, so it must be exhaustive. A new TimeDisplayParameter
                // value would need its own event name here before the code compiles.
                App.component.analytics().trackEvent(
                    when (event.timeDisplay) {
                        TimeDisplayParameter.Quarter -> "smart_charging:filters:15min"
                        TimeDisplayParameter.Hour -> "smart_charging:filters:1hour"
                    },
                )

                viewModelScope.launch {
                    load()
                }
            }

            is VehicleStatisticsEvent.ToggleDataset -> {
                val selected = _state.value.selectedDatasets.contains(event.dataset)

                if (selected) {
                    _state.update { viewState ->
                        viewState.copy(
                            selectedDatasets = viewState.selectedDatasets.filter { it != event.dataset },
                        )
                    }
                } else {
                    _state.update { viewState ->
                        viewState.copy(
                            selectedDatasets = viewState.selectedDatasets + event.dataset,
                        )
                    }
                }

                // Read back after the update, so the preference and analytics record the resulting
                // state rather than the earlier one.
                val checked = _state.value.selectedDatasets.contains(event.dataset)

                mPrefs?.putPref(event.dataset.name + "_checked", checked)

                // The event name is lowercased, so dataset PRICE gives
                // "smart_charging:checked_price", with "true" or "false" as the value.
                App.component.analytics().trackEvent("smart_charging:checked_${event.dataset.name}".lowercase(), checked.toString())

                // Unchecking the only selected dataset leaves the list empty, so PRICE is added
                // back. For example, unchecking PRICE alone saves PRICE_checked as false but still
                // shows PRICE. On the next init the filter comes out empty and falls back to PRICE
                // again.
                if (_state.value.selectedDatasets.isEmpty()) {
                    _state.update { viewState ->
                        viewState.copy(
                            selectedDatasets = viewState.selectedDatasets + ChargeDatasetEnum.PRICE,
                        )
                    }
                }
            }

            is VehicleStatisticsEvent.SetInterval -> {
                // This writes only to state and not to periodIntervalPersistent. The map is
                // updated when load receives charging data and calls setCurrentInterval.
                _state.update { it.copy(currentInterval = event.interval) }
                viewModelScope.launch {
                    load()
                }
            }

            is VehicleStatisticsEvent.ChangePeriod -> {
                viewModelScope.launch {
                    // Restores the interval saved for the new period. If that period was never
                    // shown, the interval is null and load sends no interval.
                    _state.update {
                        it.copy(
                            selectedPeriod = event.period,
                            currentInterval = periodIntervalPersistent[event.period],
                        )
                    }

                    load()
                }
            }
        }
    }

    override fun handleWidgetAction(link: Link, navCtx: NavContext?) {
        when (link.actionType) {
            // Info and settings actions open the vehicle's info and settings screens. All other
            // actions fall through to the base handler.
            WidgetActionType.DEVICE_INFO -> onRootEvent(SmartChargingEvent.Navigate(SmartChargingNavigatePath.VehicleInfo(deviceId)))

            WidgetActionType.DEVICE_SETTINGS -> onRootEvent(SmartChargingEvent.Navigate(SmartChargingNavigatePath.VehicleSettings(deviceId)))

            else -> super.handleWidgetAction(link, navCtx)
        }
    }

    // The request lambda yields null when mBackendService is null, and the mapping lambda yields
    // null for response data of any other type than VehicleStatisticsData. A null result from
    // loadData ends load with state unchanged.
    private suspend fun load() {
        val data = loadData(
            {
                mBackendService?.doGetVehicleStatistics(
                    deviceId,
                    _state.value.selectedPeriod,
                    _state.value.timeDisplay,
                    _state.value.currentInterval,
                )
            },
        ) { it.data as? VehicleStatisticsData } ?: return

        // When the response has no chargingData, both the chart data and the interval stay as they
        // were.
        data.chargingData?.let { chargingStatistics ->
            _state.update { viewState ->
                viewState.copy(
                    chargingData = chargingStatistics,
                )
            }

            // The shown interval follows the server's startDate and lastValueEndTime rather than
            // the requested one. This call also stores that interval in the per-period map.
            setCurrentInterval(PeriodInterval(chargingStatistics.startDate, chargingStatistics.lastValueEndTime))
        }
    }

    // The map key is the selectedPeriod in state at the time of the call, so a period change must
    // already be in state before this runs.
    private fun setCurrentInterval(newInterval: PeriodInterval?) {
        // Update the persistent interval first
        periodIntervalPersistent[_state.value.selectedPeriod] = newInterval

        // Update the current interval in state atomically
        _state.update { it.copy(currentInterval = newInterval) }
    }

    // In the model row, brand and model are joined with a space and trimmed, so a missing part
    // leaves only the other and both missing give an empty string. Battery capacity is formatted
    // to two decimals with a "kW" suffix, so 75.0 becomes "75.00 kW" (the separator follows the
    // default locale). The other rows pass null when a value is missing.
    private fun buildInfoCard(device: VehicleData) = AppInfoCardData(
        title = UiText.ResourceString(R.string.add_device_ev_title),
        rows = listOf(
            AppInfoCardDataRow(
                title = UiText.ResourceString(R.string.smart_charging_vehicle_model),
                value = String.format("%s %s", device.information?.brand ?: "", device.information?.model ?: "").trim(),
            ),
            AppInfoCardDataRow(
                title = UiText.ResourceString(R.string.smart_charging_vehicle_battery),
                value = device.chargeState?.batteryCapacity?.let { String.format("%.2f kW", it) },
            ),
            AppInfoCardDataRow(
                title = UiText.ResourceString(R.string.smart_charging_vehicle_vin),
                value = device.information?.vin,
            ),
            AppInfoCardDataRow(
                title = UiText.ResourceString(R.string.smart_charging_vehicle_year),
                value = device.information?.year?.toString(),
            ),
            AppInfoCardDataRow(
                title = UiText.ResourceString(R.string.smart_charging_vehicle_name),
                value = device.name,
            ),
        ),
    )
}
