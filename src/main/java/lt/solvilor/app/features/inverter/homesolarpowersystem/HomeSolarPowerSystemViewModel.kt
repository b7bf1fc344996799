/*
 * Runs the screen for one user object's solar inverter: it exposes a read-only state flow and a
 * one-shot effect flow, and changes them in response to UI events passed to onEvent. A load
 * fetches the first inverter and checks whether it is reachable and able to produce. If it passes,
 * the load fetches the summary and then the statistics and commits both to state together. With no
 * inverter, the first load offers devices or vendor integration, and later loads navigate back.
 * Load, delete and intervention lookup each check isLoading and the base isBusy first, and return
 * without starting if either is set.
 */
package lt.solvilor.app.features.inverter.homesolarpowersystem

import androidx.lifecycle.viewModelScope
import java.time.LocalDateTime
import java.time.ZoneId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lt.solvilor.app.Utillies.InstantUtils
import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.core.ComposableBaseViewModel
import lt.solvilor.app.data.CoreDeviceDTO
import lt.solvilor.app.data.DeviceStatistics
import lt.solvilor.app.data.DeviceSummary
import lt.solvilor.app.data.EnodeIntervention
import lt.solvilor.app.data.InverterData

/**
 * In this class uoid is only used in init to pick the cached user object; every request goes
 * through the base class helpers without it.
 */
class HomeSolarPowerSystemViewModel(
    val uoid: Int,
    val initialState: HomeSolarPowerSystemState = HomeSolarPowerSystemState(),
) : ComposableBaseViewModel() {

    /**
     * _state holds all screen state and is changed only through the private update at the bottom;
     * state is the read-only view that collectors see.
     */
    val _state = MutableStateFlow(initialState)
    val state = _state.asStateFlow()

    /**
     * With no replay, an effect emitted while nothing collects is lost. With one extra buffer slot
     * and DROP_OLDEST, emit never suspends and tryEmit always succeeds; an effect still waiting in
     * the buffer is discarded when a newer one arrives.
     */
    val _effects = MutableSharedFlow<HomeSolarPowerSystemEffect>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val effects = _effects.asSharedFlow()

    /**
     * Last result of loadInverter, set at the start of every load, so a failed or empty fetch sets
     * it to null and turns deleteInverter and getInterventionData into no-ops until a later load
     * finds an inverter.
     */
    var inverter: InverterData? = null
    /**
     * Filled only by handleInverterErrors when production is not possible, and cleared by
     * resetErrors; getInterventionData reads just its first entry.
     */
    private var interventionIds: List<String> = emptyList()

    init {
        // userObject is filled from the cached user data whose uoid matches. If there is no match,
        // the initial state is kept.
        mPrefs?.let { safePrefs ->
            safePrefs.userData?.let { userData ->
                userData.objects?.let { objects ->
                    objects.find { it.uoid == uoid }?.let {
                        // Only the first object with a matching uoid is used; any missing link in
                        // the prefs, user data or objects chain leaves userObject as it was in
                        // initialState.
                        _state.update { state -> state.copy(userObject = it) }
                    }
                }
            }
        }
    }

    fun onEvent(event: HomeSolarPowerSystemEvent) {
        when (event) {
            // May fire on every appearance; load itself skips the call while a load or busy
            // operation is running, so repeats don't overlap.
            HomeSolarPowerSystemEvent.Appeared -> {
                load()
            }

            HomeSolarPowerSystemEvent.RefreshRequested -> {
                // The same guard is checked again inside load, but checking here also keeps
                // isRefreshing from being set when no load will run to clear it.
                if (state.value.isLoading || isBusy.value) return
                _state.update { current ->
                    current.copy(isRefreshing = true)
                }
                // load's finally block resets isRefreshing to false whatever the outcome.
                load()
            }

            HomeSolarPowerSystemEvent.ErrorBadgeTapped -> {
                // A lost connection gets fixed title and message strings without a request; any
                // other error looks up the intervention, which does nothing if there is no
                // inverter or no intervention id.
                if (state.value.isLostConnectionError) {
                    _state.update { current ->
                        current.copy(
                            errorData = HomeSolarPowerSystemState.ErrorData(
                                title = "home_solar_power_system_lost_connection_error_title",
                                message = "home_solar_power_system_lost_connection_error_message"
                            )
                        )
                    }
                } else {
                    getInterventionData()
                }
            }

            HomeSolarPowerSystemEvent.ErrorModalDismissed -> {
                _state.update { current ->
                    current.copy(errorData = null)
                }
            }

            HomeSolarPowerSystemEvent.OpenPopupMenu -> {
                _state.update { current ->
                    current.copy(showPopupMenu = true)
                }
            }

            HomeSolarPowerSystemEvent.ClosePopupMenu -> {
                _state.update { current ->
                    current.copy(showPopupMenu = false)
                }
            }

            HomeSolarPowerSystemEvent.DeleteInverterTapped -> {
                // The delete dialog flag is not cleared here; CloseDeleteInverterAlert is the only
                // event that resets it.
                deleteInverter()
            }

            HomeSolarPowerSystemEvent.OpenDeleteInverterAlert -> {
                _state.update { current ->
                    current.copy(showDeleteInverterDialog = true)
                }
            }

            HomeSolarPowerSystemEvent.CloseDeleteInverterAlert -> {
                _state.update { current ->
                    current.copy(showDeleteInverterDialog = false)
                }
            }

            HomeSolarPowerSystemEvent.StatisticsTapped -> {
                // tryEmit is used because onEvent is not suspending; given the buffer settings it
                // never fails, though an unconsumed earlier effect may be replaced.
                _effects.tryEmit(
                    HomeSolarPowerSystemEffect.Navigate(
                        HomeSolarPowerSystemNavigateAction.Statistics
                    )
                )
            }

            is HomeSolarPowerSystemEvent.WidgetTapped -> {
                val actionType = event.actionType
                _effects.tryEmit(
                    HomeSolarPowerSystemEffect.Navigate(
                        HomeSolarPowerSystemNavigateAction.WidgetAction(
                            actionType = actionType,
                            url = event.url
                        )
                    )
                )
            }

            is HomeSolarPowerSystemEvent.OpenDeviceSelection -> {
                // A null device list still opens the selection, with an empty list, because a null
                // deviceSelectionDevices means the selection is closed.
                _state.update { current ->
                    current.copy(deviceSelectionDevices = event.devices ?: emptyList())
                }
            }

            HomeSolarPowerSystemEvent.CloseDeviceSelection -> {
                _state.update { current ->
                    current.copy(deviceSelectionDevices = null)
                }
            }
        }
    }

    /**
     * Function to add a device to the inverter
     * and reload the data if the operation was successful.
     */
    private fun addDeviceAndRefresh(deviceId: String) = viewModelScope.launch {
        when (val resp = withContext(Dispatchers.IO) { addDeviceAndRefreshResponse(deviceId) }) {
            is BaseApi.ApiSuccessResponse -> load()
            is BaseApi.ApiErrorResponse -> _effects.emit(
                HomeSolarPowerSystemEffect.ShowError(resp.response)
            )

            else -> {}
        }
    }

    /**
     * Function to load the data for the selected object.
     * If the data is already loading, it will not be loaded again.
     */
    private fun load() = viewModelScope.launch {
        // Checked inside the coroutine, so two launches made before either sets isLoading still
        // let only the first one through.
        if (state.value.isLoading || isBusy.value) return@launch

        // Setting isLoading here is what makes the guard above and the guards in onEvent,
        // deleteInverter and getInterventionData turn later calls away until the finally block
        // runs.
        _state.update { current -> current.copy(isLoading = true) }

        try {
            // An API error also yields null here after its ShowError effect, so on the first load
            // a failed inverter request still goes on to request the device list.
            inverter = loadInverter() // Get the inverter data

            inverter?.let {
                // Errors are cleared only when the inverter passes both checks; when a check
                // fails, summary and statistics are not fetched and the previous figures stay in
                // state.
                if (!handleInverterErrors(it)) {
                    resetErrors() // Reset errors if inverter is valid
                    loadSummaryAndStats(it) // Load summary and stats data
                }
            }

            // No inverter: offer the available devices on first load, otherwise navigate back
            if (inverter == null) {
                // isFirstLoad is set false in the finally block of the first load that gets past
                // the guard, so only that load offers devices; any later load without an inverter
                // navigates Back.
                if (state.value.isFirstLoad) {
                    val availableDevices = loadDevices() // Load available devices
                    when {
                        // null means the device request failed or returned no success, and
                        // ShowError has already been emitted for an error, so nothing more is
                        // done.
                        availableDevices == null -> {}

                        availableDevices.size == 1 -> {
                            // Single device case
                            launch {
                                // Run as a child coroutine that this body does not wait for, so
                                // the finally block resets the loading flags without waiting for
                                // that call.
                                loadFirstDeviceAndRefresh(availableDevices)
                            }
                        }

                        // Reached only with two or more devices, because the size-1 case is
                        // matched first; for example, 3 devices open the selection with all 3.
                        availableDevices.isNotEmpty() -> {
                            // Multiple devices case
                            _state.update { current ->
                                current.copy(deviceSelectionDevices = availableDevices)
                            }
                        }

                        else -> {
                            // No devices available case
                            _effects.emit(
                                HomeSolarPowerSystemEffect.Navigate(
                                    HomeSolarPowerSystemNavigateAction.IntegrateVendor
                                )
                            )
                        }
                    }
                } else {
                    // Also taken on a pull-to-refresh after the inverter disappears, because
                    // isFirstLoad is already false by then.
                    _effects.emit(
                        HomeSolarPowerSystemEffect.Navigate(
                            HomeSolarPowerSystemNavigateAction.Back
                        )
                    )
                }
            }
        } finally {
            // Runs even if a request throws or the coroutine is cancelled, so the screen never
            // stays stuck in loading or refreshing.
            _state.update { current ->
                current.copy(
                    isLoading = false,
                    isFirstLoad = false,
                    isRefreshing = false,
                )
            }
        }
    }

    private suspend fun loadInverter(): InverterData? {
        // The payload may arrive as an Array or a List. Elements that are not InverterData are
        // dropped, any other payload type counts as empty, and only the first inverter is used.
        return when (val resp = trackBusy { withContext(Dispatchers.IO) { invertersResponse() } }) {
            is BaseApi.ApiSuccessResponse -> {
                val data = resp.data
                val inverters = when (data) {
                    is Array<*> -> data.filterIsInstance<InverterData>()
                    is List<*> -> data.filterIsInstance<InverterData>()
                    else -> emptyList()
                }
                inverters.firstOrNull()
            }

            is BaseApi.ApiErrorResponse -> {
                // The error is shown through an effect and the caller receives null, the same as
                // for an empty list.
                _effects.emit(HomeSolarPowerSystemEffect.ShowError(resp.response))
                null
            }

            else -> {
                null
            }
        }
    }

    private suspend fun loadDevices(): List<CoreDeviceDTO>? {
        // Elements of the returned array that are not CoreDeviceDTO are dropped; an empty result
        // is still returned as an empty list, unlike the null used for failures.
        return when (val resp = trackBusy { withContext(Dispatchers.IO) { devicesResponse() } }) {
            is BaseApi.ApiSuccessResponse -> {
                (resp.data as Array<*>).filterIsInstance<CoreDeviceDTO>()
            }

            is BaseApi.ApiErrorResponse -> {
                _effects.emit(HomeSolarPowerSystemEffect.ShowError(resp.response))
                null
            }

            else -> {
                null
            }
        }
    }

    internal suspend fun addDevice(inverterId: String) {
        trackBusy { withContext(Dispatchers.IO) { addDeviceResponse(inverterId) } }
    }

    private suspend fun loadSummaryAndStats(inverter: InverterData) {
        // Load the summary data for the inverter
        var isProducing = false
        // The summary values are held in locals and written to state only after the statistics
        // request succeeds, so a failed or wrongly typed statistics response leaves every figure
        // in state unchanged.
        var currentPower: Double? = null
        var day: Double? = null
        var week: Double? = null
        var month: Double? = null
        var year: Double? = null
        var total: Double? = null
        var powerUpdated: LocalDateTime? = null
        // The two requests run one after the other, and a summary failure returns before the
        // statistics are requested.
        when (val resp = trackBusy { withContext(Dispatchers.IO) { loadSummaryResponse(inverter) } }) {
            is BaseApi.ApiSuccessResponse -> {
                // A success whose data is not a DeviceSummary ends the method silently, without an
                // error effect.
                val summary = resp.data as? DeviceSummary ?: return
                isProducing = summary.inverter?.productionState?.isProducing ?: false
                currentPower = summary.inverter?.productionState?.productionRate
                // The timestamp string is parsed by InstantUtils.parse and shifted to the device's
                // default time zone; without a timestamp, lastUpdated becomes null.
                powerUpdated = summary.inverter?.productionState?.lastUpdated?.let {
                    InstantUtils.parse(it).atZone(ZoneId.systemDefault()).toLocalDateTime()
                }
                day = summary.summary?.day
                week = summary.summary?.week
                month = summary.summary?.month
                year = summary.summary?.year
                // The all-time figure comes from the inverter's production state, while day, week,
                // month and year come from the summary block.
                total = summary.inverter?.productionState?.totalLifetimeProduction
            }

            is BaseApi.ApiErrorResponse -> {
                _effects.emit(HomeSolarPowerSystemEffect.ShowError(resp.response))
                return
            }

            else -> return
        }

        // Load the statistics for the inverter
        when (val resp = trackBusy { withContext(Dispatchers.IO) { loadStatisticsResponse(inverter) } }) {
            is BaseApi.ApiSuccessResponse -> {
                // Returning here also discards the summary values read above. A statistics list
                // with values 1.5, missing and 2.0 gives the history 1.5, 0.0, 2.0.
                val stats = resp.data as? DeviceStatistics ?: return
                // Only the values are kept, in the order the statistics list gives them; a missing
                // value counts as 0. Missing data becomes an empty history.
                val history = stats.data?.map { it.value ?: 0f } ?: emptyList()
                // Update the state with charging status and statistics data
                _state.update { current ->
                    current.copy(
                        isProducing = isProducing,
                        generatingKW = currentPower,
                        lastUpdated = powerUpdated,
                        todayGeneratedKWh = day,
                        weekGeneratedKWh = week,
                        monthGeneratedKWh = month,
                        yearGeneratedKWh = year,
                        allTimeGeneratedKWh = total,
                        statisticValues = history
                    )
                }
            }

            is BaseApi.ApiErrorResponse -> {
                // The summary figures read before this request are dropped on this path, since
                // state is only written in the success branch.
                _effects.emit(HomeSolarPowerSystemEffect.ShowError(resp.response))
            }

            else -> {}
        }
    }

    fun deleteInverter() {
        // Without a loaded inverter id the call does nothing, and the dialog state is left as it
        // is.
        inverter?.id?.let { id ->
            if (state.value.isLoading || isBusy.value) return

            viewModelScope.launch {
                _state.update { current -> current.copy(isLoading = true) }

                // Error flags and intervention ids are cleared before the request, so they stay
                // cleared even if deletion fails.
                resetErrors()

                when (val resp = trackBusy { deleteInverterInIo(id) }) {
                    is BaseApi.ApiSuccessResponse -> {
                        // On success only the effect is sent; inverter keeps its old value, and
                        // the screen is expected to leave through the navigation.
                        _effects.emit(
                            HomeSolarPowerSystemEffect.Navigate(
                                HomeSolarPowerSystemNavigateAction.BackOnInverterDeleted
                            )
                        )
                    }

                    is BaseApi.ApiErrorResponse -> {
                        _effects.emit(
                            HomeSolarPowerSystemEffect.ShowError(
                                resp.response
                            )
                        )
                    }

                    else -> {}
                }
                // Not in a finally block, so isLoading is reset here only when the request returns
                // normally.
                _state.update { current -> current.copy(isLoading = false) }
            }
        }
    }

    /**
     * Function to get the intervention data for the inverter
     */
    private fun getInterventionData() {
        // Requires both a loaded inverter and at least one intervention id; otherwise tapping the
        // badge has no effect.
        inverter?.let { inverter ->
            interventionIds.firstOrNull()?.let { interventionId ->
                if (state.value.isLoading || isBusy.value) return

                viewModelScope.launch {
                    _state.update { current -> current.copy(isLoading = true) }

                    when (val resp = trackBusy { interventionDataResponseInIo(interventionId, inverter) }) {
                        is BaseApi.ApiSuccessResponse -> {
                            // Only the resolution text is used. A missing title or description
                            // becomes an empty string, so errorData is still set and the dismiss
                            // event is needed to clear it.
                            val intervention = resp.data as EnodeIntervention
                            _state.update { current ->
                                current.copy(
                                    errorData = HomeSolarPowerSystemState.ErrorData(
                                        title = intervention.resolution?.title ?: "",
                                        message = intervention.resolution?.description ?: ""
                                    )
                                )
                            }
                        }

                        is BaseApi.ApiErrorResponse -> {
                            _effects.emit(HomeSolarPowerSystemEffect.ShowError(resp.response))
                        }

                        else -> {}
                    }

                    // Runs after either outcome, letting the next load, delete or lookup pass the
                    // guard.
                    _state.update { current -> current.copy(isLoading = false) }
                }
            }
        }
    }

    /**
     * Resets the error modal state and intervention IDs to their default values.
     */
    private fun resetErrors() {
        _state.update { current ->
            current.copy(
                isLostConnectionError = false,
                isGenericError = false,
                errorData = null,
            )
        }
        // The ids are cleared together with the flags, so a later badge tap fetches nothing until
        // handleInverterErrors sets them again.
        interventionIds = emptyList()
    }

    /**
     * Handles errors that may occur when fetching or processing inverter data.
     * Updates the view state to reflect any connection or capability issues.
     *
     * @param inverter The inverter data to check for errors.
     * @return True if an error was handled (either lost connection or production capability issue), false otherwise.
     */
    private fun handleInverterErrors(inverter: InverterData): Boolean {
        // A null isReachable counts as reachable. Because this check comes first, an unreachable
        // inverter never sets isGenericError or interventionIds.
        if (inverter.isReachable == false) {
            // If the inverter is not reachable, update the state to indicate lost connection
            _state.update { current -> current.copy(isLostConnectionError = true) }
            return true
        }

        // A missing capabilities or production-state entry is treated as capable, and so is a null
        // isCapable.
        inverter.capabilities?.productionState?.let {
            if (it.isCapable == false) {
                // If the inverter is not capable of production, update the state to indicate production error
                _state.update { current -> current.copy(isGenericError = true) }
                // A null id list becomes empty, so the generic error flag can be set while a badge
                // tap still fetches nothing.
                interventionIds = it.interventionIds ?: emptyList()
                return true
            }
        }
        // No errors detected
        return false
    }

    // Replaces the flow's value with the result of the block applied to the current value
    private inline fun <T> MutableStateFlow<T>.update(block: (T) -> T) {
        // Reads value once and assigns the result once; every caller passes a block that returns a
        // copy() of the current state.
        value = block(value)
    }
}
