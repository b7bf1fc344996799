/*
 * Runs the detail screen for one HVAC unit: it loads the unit from the backend, turns its modes,
 * setpoints and capability flags into an HvacState flow, and sends the user's mode and setpoint
 * changes back as permanent-hold actions. UI input enters through sendEvent; edits update the
 * state at once and start a debounced job through scheduleTargetTemperatureUpdate, and
 * modeChangeState tracks where the change stands. updateHvacState skips sending when nothing
 * differs from the loaded device; otherwise it requests the hold, and checkHvacAction polls the
 * returned action until it leaves PENDING or its deadline passes, then reloads. lastSavingData,
 * held in the companion and keyed by hvacId, keeps an in-flight change so that load shows the
 * chosen mode and temperature and resumes polling. Errors and navigation go out once each through
 * the effects flow.
 */
package lt.solvilor.app.features.hvac.view

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lt.solvilor.app.R
import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.core.BaseApi.ApiErrorResponse
import lt.solvilor.app.core.BaseApi.ApiSuccessResponse
import lt.solvilor.app.core.ComposableBaseViewModel
import lt.solvilor.app.data.EnodeHvacTypeEnum
import lt.solvilor.app.data.EnodeIntervention
import lt.solvilor.app.data.EnodeVendorType
import lt.solvilor.app.data.HvacAction
import lt.solvilor.app.data.HvacData
import lt.fenrenor.extension.toEpoch

/**
 * Every backend call for the unit uses hvacId, and it is also the key into lastSavingData.
 */
class HvacViewModel(
    val hvacId: String
) : ComposableBaseViewModel() {
    /**
     * Holds the last unit returned by loadHvac and stays null until the first successful load; the
     * skip checks in updateHvacState, isInStandby and getTemperatureStep all read it.
     */
    var hvac: HvacData? = null
    /**
     * Only one debounced send exists at a time: each scheduleTargetTemperatureUpdate cancels the
     * previous job before storing the new one, and cancelPendingHvacStateUpdate clears it.
     */
    private var pendingTempUpdateTask: Job? = null
    var urlString: String? = null
    /**
     * Every change replaces the whole HvacState with a copy, either through update or by assigning
     * a copy.
     */
    val _state = MutableStateFlow(HvacState())
    val state: StateFlow<HvacState> = _state.asStateFlow()
    /**
     * States used in this class are NONE, WAITING while a send is debounced, PENDING with an
     * action id and poll count while the backend works, and COMPLETED or CANCELED afterwards; its
     * allowChange gates edits and refreshes.
     */
    val modeChangeState = MutableStateFlow<ModeSetState>(ModeSetState.NONE)
    /**
     * handleHvacErrors fills this when permanent hold is not capable, and resetErrors empties it;
     * loadIntervention reads only the first id.
     */
    var interventionIds: List<String> = emptyList()
    /**
     * Created with no replay or buffer, so an effect emitted while no collector is active is
     * dropped rather than kept for later.
     */
    val _effects = MutableSharedFlow<HvacEffect>()
    val effects: SharedFlow<HvacEffect> = _effects


    /**
     * The single entry point for UI events; several branches send another event through a
     * recursive call, such as ShowOfflineAlert or WorkModeChanged.
     */
    fun sendEvent(event: HvacEvent) {
        when (event) {
            HvacEvent.CleanUp -> {
                cancelPendingHvacStateUpdate()
            }
            HvacEvent.Load -> {
                load()
            }

            HvacEvent.RefreshRequested -> {
                // load cancels any pending debounced send, so a refresh during a change would drop
                // it; in that case the spinner shows for 200 ms and clears without reloading,
                // which still ends the pull gesture.
                if (modeChangeState.value.allowChange()) {
                    _state.update { it.copy(isRefreshing = true) }
                    load()
                } else {
                    _state.update { it.copy(isRefreshing = true) }
                    viewModelScope.launch {
                        delay(200)
                        _state.update { it.copy(isRefreshing = false) }
                    }
                }
            }

            HvacEvent.ErrorModalDismissed -> {
                _state.update { it.copy(errorData = null) }
            }

            HvacEvent.ErrorBadgeTapped -> {
                viewModelScope.launch {
                    // The badge explains the first matching cause: lost connection, then an
                    // unknown mode, and only then the intervention fetched from the backend.
                    when {
                        state.value.isLostConnectionError -> _state.update {
                            it.copy(
                                errorData = HvacErrorDataRes(
                                    R.string.hvac_lost_connection_error_title,
                                    R.string.hvac_lost_connection_error_message
                                )
                            )
                        }
                        state.value.currentMode == ThermostatMode.Unknown -> _state.update {
                            it.copy(
                                errorData = HvacErrorDataRes(
                                    R.string.hvac_unknown_error_title,
                                    R.string.hvac_unknown_error_message
                                )
                            )
                        }
                        else -> {
                            // Returns null when there is no intervention id or the request fails;
                            // then no modal opens.
                            val intervention = loadIntervention()
                            if (intervention != null) {
                                _state.update {
                                    it.copy(
                                        errorData = HvacErrorDataText(
                                            intervention.resolution?.title ?: "",
                                            intervention.resolution?.description ?: "",
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
            }

            is HvacEvent.AdjustTargetTemperature -> {
                // A unit that is off, unknown or unreachable gets the offline alert instead of a
                // setpoint change.
                if (state.value.isTurnOnPossible.not()) {
                    sendEvent(HvacEvent.ShowOfflineAlert)
                } else {
                    // Taps are ignored while a change is in a state that allowChange rejects.
                    if (modeChangeState.value.allowChange()) {
                        val currentTemp = state.value.targetTemperature
                        // 0.5 for AirAir units, 1.0 for all others.
                        val step = getTemperatureStep()
                        val newTemp = when (event.direction) {
                            TemperatureAdjustDirection.UP -> {
                                // UP only applies below the maximum. Example: target 29.5, max
                                // 30.0, step 1.0 gives 30.5, which coerceIn clamps to 30.0; at
                                // 30.0 the result is null and nothing changes.
                                if (currentTemp != null &&
                                    state.value.maxTemperature != null &&
                                    currentTemp < state.value.maxTemperature!! &&
                                    state.value.temperatureChangeEnabled
                                ) {
                                    (currentTemp + step).coerceIn(
                                        state.value.minTemperature ?: currentTemp,
                                        state.value.maxTemperature ?: currentTemp
                                    )
                                } else {
                                    null
                                }
                            }

                            // DOWN mirrors UP. Example: target 16.5, min 16.0, step 1.0 gives
                            // 15.5, which is clamped to 16.0.
                            TemperatureAdjustDirection.DOWN -> {
                                if (currentTemp != null &&
                                    state.value.minTemperature != null &&
                                    currentTemp > state.value.minTemperature!! &&
                                    state.value.temperatureChangeEnabled
                                ) {
                                    (currentTemp - step).coerceIn(
                                        state.value.minTemperature ?: currentTemp,
                                        state.value.maxTemperature ?: currentTemp
                                    )
                                } else {
                                    null
                                }
                            }
                        }
                        // The new target shows at once, while the send waits modeSetDelay (5 s);
                        // each further tap restarts that wait, so a run of taps sends only once.
                        if (newTemp != null) {
                            _state.value = _state.value.copy(targetTemperature = newTemp)
                            scheduleTargetTemperatureUpdate()
                        }
                    }
                }
            }

            is HvacEvent.WorkModeCanceled -> {
                // The backend cancel runs in its own coroutine, so the local reset below does not
                // wait for it.
                event.actionId?.let {
                    viewModelScope.launch {
                        cancelAction(it)
                    }
                }
                cancelPendingHvacStateUpdate()
                // Forgetting the saved change makes the reload show the device's own mode instead
                // of the cancelled choice.
                lastSavingData.remove(hvacId)
                // checkHvacAction stops at its next check and shows no failure once this leaves
                // PENDING, so it has to be set before the reload.
                modeChangeState.value = ModeSetState.CANCELED
                load()
            }

            is HvacEvent.WorkModeChanged -> {
                // A reachable unit that is Off takes the mode TurnOn picks.
                if (state.value.isTurnOnPossible || (state.value.currentMode == ThermostatMode.Off && hvac?.isReachable == true)) {
                    // Order matters: setupHvacStates reads currentMode from the state, so the new
                    // mode is set first, and the derived flags and setpoint range follow it before
                    // the send is scheduled.
                    cancelPendingHvacStateUpdate()
                    _state.value = _state.value.copy(currentMode = event.mode)
                    hvac?.let { setupHvacStates(it) }
                    // changeImmediately sends with no delay; otherwise the usual modeSetDelay
                    // debounce applies.
                    scheduleTargetTemperatureUpdate(if (!event.changeImmediately) modeSetDelay else 0L)
                } else {
                    sendEvent(HvacEvent.ShowOfflineAlert)
                }
            }

            is HvacEvent.TurnOn -> {
                // Takes the first of Auto, Heat and Cool that the unit lists as capable. The
                // return leaves sendEvent as soon as one is found; if none match, nothing happens.
                listOf(ThermostatMode.Auto, ThermostatMode.Heat, ThermostatMode.Cool).forEach {
                    if (hvac?.capabilities?.capableModes?.contains(it.rawValue) == true) {
                        sendEvent(HvacEvent.WorkModeChanged(it))
                        return
                    }
                }
            }

            is HvacEvent.TemperatureChanged -> {
                val currentMode = _state.value.currentMode
                // Closes the input modal and starts the debounced send of the entered temperature.
                _state.value = _state.value.copy(targetTemperature = event.temperature, isTemperatureInputModalVisible = false)
                scheduleTargetTemperatureUpdate()
            }

            HvacEvent.ShowTemperatureInputModal -> {
                if (state.value.isTurnOnPossible.not()) {
                    sendEvent(HvacEvent.ShowOfflineAlert)
                } else {
                    // The modal opens only when there is a target to edit; setTemperatures leaves
                    // it null for Off and other non-heating modes.
                    if (_state.value.targetTemperature != null) {
                        _state.value = _state.value.copy(isTemperatureInputModalVisible = true)
                    }
                }
            }

            HvacEvent.DismissTemperatureInputModal -> {
                _state.value = _state.value.copy(isTemperatureInputModalVisible = false)
            }

            is HvacEvent.WidgetTapped -> {
                viewModelScope.launch {
                    handleWidgetTapped(event, this@HvacViewModel)
                }
            }

            is HvacEvent.ShowError -> {
                viewModelScope.launch {
                    _effects.emit(HvacEffect.ShowError(event.errorMessage))
                }
            }

            is HvacEvent.DeleteHvacConfirmed -> {
                // deleteHvac skips on its own when a load is already running.
                viewModelScope.launch {
                    deleteHvac()
                }
            }

            is HvacEvent.ShowOfflineAlert -> {
                _state.update { it.copy(isOfflineAlertVisible = true) }
            }

            is HvacEvent.OfflineAlertDismissed -> {
                _state.update { it.copy(isOfflineAlertVisible = false) }
            }
        }
    }

    /**
     * Derives every flag from the mode already stored in state, so callers set currentMode first.
     * Example: Heat on a reachable unit gives isTurnOnPossible true and no disabled modes; Off
     * gives isTurnOnPossible false, all selectable modes disabled and temperature change off.
     */
    private fun setupHvacStates(hvacData: HvacData) {
        val isTurnOnPossible = listOf(ThermostatMode.Heat, ThermostatMode.Cool, ThermostatMode.Auto)
            .contains(state.value.currentMode) && hvacData.isReachable == true
        // Raw mode strings are mapped and unrecognised ones dropped, so capableModes only holds
        // known modes.
        val selectableModes: List<ThermostatMode> = hvacData.capabilities?.capableModes
            ?.map { ThermostatMode.fromRaw(it) }
            ?.filter { it != ThermostatMode.Unknown }
            ?.takeIf { it.isNotEmpty() }
            ?: emptyList()
        // canTogglePower decides whether the turn-off control shows; when it is false, mode change
        // depends on the device mode's canBeTurnOn, which counts as true when the thermostat state
        // or mode is missing.
        val canTogglePower: Boolean = hvacData.hvacTypeEnum?.canTogglePower() ?: false
        // Every mode is disabled while the device is off, unknown or unreachable.
        val disabledModes: List<ThermostatMode> = if (isTurnOnPossible) {
            emptyList()
        } else {
            selectableModes
        }
        val currentMode = state.value.currentMode
        // The last-update time is hidden while Off, but shown for every other mode, null included.
        val lastUpdateTimeStamp = if (currentMode != ThermostatMode.Off) {
            hvacData.thermostatState?.lastUpdatedDateTime?.toEpoch()
        } else {
            null
        }
        // isInStandby reads the hvac field rather than hvacData; both callers pass that same
        // object.
        val isInStandby = isInStandby()
        val canUpdateMode = hvacData.thermostatState?.modeEnum?.canBeTurnOn() ?: true
        val changeEnabled = if (canTogglePower) {
            true
        } else {
            canUpdateMode
        }
        _state.update {
            it.copy(
                lastUpdatedAt = lastUpdateTimeStamp,
                isInStandby = isInStandby,
                capableModes = selectableModes,
                disabledModes = disabledModes,
                isTurnOnPossible = isTurnOnPossible,
                temperatureChangeEnabled = isTurnOnPossible,
                modeChangeEnabled = changeEnabled,
                isTurnOffVisible = canTogglePower,
            )
        }
        // Temperatures come last so they use the same mode as the flags above.
        this.setTemperatures(hvacData, currentMode)
    }

    /**
     * Picks the range and target for the mode. Auto uses the cool range and chooses its target
     * from the room temperature. Example with heat 20 and cool 24: current 19 gives 20, current 25
     * gives 24, and current 22 matches neither and falls back to roomTemperature 21.0.
     */
    private fun setTemperatures(
        hvacData: HvacData,
        mode: ThermostatMode?,
    ) {
        val currentTemp: Double? = hvacData.temperatureState?.currentTemperature
        val targetTemp: Double?
        val minTemp: Double?
        val maxTemp: Double?
        when (mode) {
            ThermostatMode.Heat -> {
                minTemp = hvacData.capabilities?.heatSetpointRange?.min
                maxTemp = hvacData.capabilities?.heatSetpointRange?.max
                targetTemp = hvacData.thermostatState?.heatSetpoint ?: roomTemperature
            }

            ThermostatMode.Cool -> {
                minTemp = hvacData.capabilities?.coolSetpointRange?.min
                maxTemp = hvacData.capabilities?.coolSetpointRange?.max
                targetTemp = hvacData.thermostatState?.coolSetpoint ?: roomTemperature
            }

            ThermostatMode.Auto -> {
                minTemp = hvacData.capabilities?.coolSetpointRange?.min
                maxTemp = hvacData.capabilities?.coolSetpointRange?.max
                val hTemp = hvacData.thermostatState?.heatSetpoint
                val cTemp = hvacData.thermostatState?.coolSetpoint
                targetTemp = when {
                    (hTemp != null) && (currentTemp != null) && hTemp >= currentTemp -> hTemp
                    (cTemp != null) && (currentTemp != null) && currentTemp >= cTemp -> cTemp
                    else -> roomTemperature
                }
            }

            else -> {
                targetTemp = null
                // For modes without a setpoint the target is null, and each bound takes the heat
                // range if present, else the cool range.
                minTemp = hvacData.capabilities?.heatSetpointRange?.min
                    ?: hvacData.capabilities?.coolSetpointRange?.min
                maxTemp = hvacData.capabilities?.heatSetpointRange?.max
                    ?: hvacData.capabilities?.coolSetpointRange?.max
            }
        }
        _state.update {
            it.copy(
                minTemperature = minTemp,
                maxTemperature = maxTemp,
                currentTemperature = currentTemp,
                targetTemperature = targetTemp,
            )
        }
    }

    /**
     * Returns true when an error was found, and load then clears the temperatures and disables
     * control. An unreachable unit wins without checking hold capability; a hold capability of
     * exactly false marks a generic error and keeps its intervention ids, while a missing
     * capability counts as no error.
     */
    private fun handleHvacErrors(hvacData: HvacData): Boolean {
        if (hvacData.isReachable == false) {
            _state.update { it.copy(isLostConnectionError = true) }
            return true
        }
        val hasInstallation = hvacData.capabilities?.setPermanentHold
        return if (hasInstallation?.isCapable == false) {
            interventionIds = hasInstallation.interventionIds ?: emptyList()
            _state.update { it.copy(isGenericError = true) }
            true
        } else {
            false
        }
    }

    private fun resetErrors() {
        interventionIds = emptyList()
        _state.update {
            it.copy(
                isLostConnectionError = false,
                isGenericError = false,
            )
        }
    }

    /**
     * True only when the unit reports its temperature state as inactive (false, not null) while in
     * any mode other than Off or Unknown; a null mode also qualifies.
     */
    private fun isInStandby(): Boolean {
        val mode = _state.value.currentMode
        val standby = hvac?.temperatureState?.isActive == false
        return standby && (mode != ThermostatMode.Off && mode != ThermostatMode.Unknown)
    }

    /**
     * Besides dropping the debounced job, this resets modeChangeState to NONE, ending any WAITING
     * or PENDING state.
     */
    private fun cancelPendingHvacStateUpdate() {
        pendingTempUpdateTask?.cancel()
        pendingTempUpdateTask = null
        modeChangeState.value = ModeSetState.NONE
    }

    /**
     * Marks WAITING before launching, then hands the delay and this view model to the two-argument
     * scheduleTargetTemperatureUpdate inside a job that a later edit or
     * cancelPendingHvacStateUpdate can cancel.
     */
    private fun scheduleTargetTemperatureUpdate(debounceMs: Long = modeSetDelay) {
        pendingTempUpdateTask?.cancel()
        modeChangeState.value = ModeSetState.WAITING
        pendingTempUpdateTask = viewModelScope.launch {
            scheduleTargetTemperatureUpdate(debounceMs, this@HvacViewModel)
        }
    }

    fun getTemperatureStep(): Double = if (hvac?.hvacTypeEnum == EnodeHvacTypeEnum.AirAir) 0.5 else 1.0

    /**
     * Tests only for a target, a lower bound and allowChange; whether the target already sits at
     * the minimum is left to AdjustTargetTemperature, which then changes nothing.
     */
    fun isTemperatureDecreaseEnabled(): Boolean {
        return _state.value.targetTemperature != null &&
                _state.value.minTemperature != null &&
                modeChangeState.value.allowChange()
    }

    /**
     * Same test for the upper bound; a target already at the maximum is handled in
     * AdjustTargetTemperature.
     */
    fun isTemperatureIncreaseEnabled(): Boolean {
        return _state.value.targetTemperature != null &&
                _state.value.maxTemperature != null &&
                modeChangeState.value.allowChange()
    }

    /**
     * Builds the heat and cool setpoints for the chosen mode, using roomTemperature when no target
     * is set, and returns without a request when the loaded device already matches. Example: Heat
     * with target 21.0 on a device already in Heat at 21.0 sends nothing. Auto sends the same
     * value as both setpoints.
     */
    suspend fun updateHvacState() {
        val mode = _state.value.currentMode ?: return
        val heat: Double?
        val cool: Double?
        when (mode) {
            ThermostatMode.Heat -> {
                heat = _state.value.targetTemperature ?: roomTemperature
                cool = null
                if ((mode == hvac?.thermostatState?.modeEnum) && (heat == hvac?.thermostatState?.heatSetpoint)) return
            }

            ThermostatMode.Cool -> {
                heat = null
                cool = _state.value.targetTemperature ?: roomTemperature
                if ((mode == hvac?.thermostatState?.modeEnum) && (cool == hvac?.thermostatState?.coolSetpoint)) return
            }

            ThermostatMode.Auto -> {
                heat = _state.value.targetTemperature ?: roomTemperature
                cool = _state.value.targetTemperature ?: roomTemperature
                if ((mode == hvac?.thermostatState?.modeEnum) && (cool == hvac?.thermostatState?.coolSetpoint) && (heat == hvac?.thermostatState?.heatSetpoint)) return
            }

            else -> {
                heat = null
                cool = null
                if (mode == hvac?.thermostatState?.modeEnum) return
            }
        }
        // Marks the change as in flight before the request and closes the input modal so no edit
        // overlaps the send.
        modeChangeState.value = ModeSetState.PENDING(null)
        sendEvent(HvacEvent.DismissTemperatureInputModal)
        // Any failure comes back as null: an error response, an exception or an unexpected
        // response type.
        val hvacAction = setPermanentHold(mode, heat, cool)
        if (hvacAction != null) {
            // checkHvacAction only polls while the state is PENDING, so the action id is stored
            // that way before polling starts.
            modeChangeState.value = ModeSetState.PENDING(hvacAction.id)
            checkHvacAction(hvacAction.id)
        } else {
            _effects.emit(HvacEffect.ShowError("hvac_set_mode_failed_message", "hvac_set_mode_failed_title"))
        }
        // Reached once checkHvacAction returns, which happens only after its polling ends.
        modeChangeState.value = ModeSetState.COMPLETED
    }

    /**
     * endTime is computed once on the first call and passed through each recursive call, so the
     * whole poll is bounded by actionCheckDuration (120 s), which is about 24 waits of
     * actionCheckInterval (5 s); requestCount is carried into the PENDING state.
     */
    private suspend fun checkHvacAction(
        actionId: String,
        endTime: Long = System.currentTimeMillis() + actionCheckDuration,
        requestCount: Int = 0
    ) {
        // A cancel or reset that leaves PENDING ends polling before the next request.
        if (modeChangeState.value is ModeSetState.PENDING) {
            modeChangeState.value = ModeSetState.PENDING(actionId, requestCount + 1)
            val result = loadAction(actionId)
            // A failed lookup gives up on the change: the saved data is dropped and the device's
            // real state is reloaded.
            if (result == null) {
                lastSavingData.remove(hvacId)
                load()
            } else {
                val mode = state.value.currentMode ?: ThermostatMode.Unknown
                val selectedTemperature = state.value.targetTemperature ?: roomTemperature
                // Saved before the state is checked, so a reload during polling shows the user's
                // chosen mode and temperature rather than the device's old ones.
                lastSavingData[hvacId] = LastModeData(
                    mode = mode,
                    temperature = selectedTemperature,
                    actionId = result.id,
                )
                // uppercase() makes the state match regardless of case. PENDING keeps polling
                // until the deadline. Any other state, or none, ends the poll at once.
                when (result.state?.uppercase()) {
                    "PENDING" -> if (System.currentTimeMillis() >= endTime) {
                        _effects.emit(HvacEffect.ShowError("hvac_set_mode_timeout_message", "hvac_set_mode_failed_title"))
                        lastSavingData.remove(hvacId)
                        load()
                    } else {
                        // Each poll waits and then recurses with the same deadline.
                        delay(actionCheckInterval)
                        checkHvacAction(result.id, endTime, requestCount + 1)
                    }
                    "CANCELLED", "FAILED" -> {
                        // A change the user cancelled meanwhile shows no error.
                        if (modeChangeState.value is ModeSetState.PENDING) {
                            _effects.emit(HvacEffect.ShowError("hvac_set_mode_failed_message", "hvac_set_mode_failed_title"))
                        }
                        lastSavingData.remove(hvacId)
                        load()
                    }
                    null -> {
                        lastSavingData.remove(hvacId)
                        load()
                    }
                    else -> {
                        lastSavingData.remove(hvacId)
                        load()
                    }
                }
            }
        }
    }

    /**
     * Only one load runs at a time: a second call while loading only clears the refresh spinner.
     * Any pending debounced send is cancelled first. The mode prefers a saved in-flight change
     * over the device's own mode, and the finally clears both flags even when loadHvac returns
     * null or throws.
     */
    private fun load() = viewModelScope.launch {
        cancelPendingHvacStateUpdate()
        if (_state.value.isLoading) {
            _state.update { it.copy(isRefreshing = false) }
            return@launch
        }
        _state.update { it.copy(isLoading = true) }
        try {
            val hvac = loadHvac()
            if (hvac != null) {
                this@HvacViewModel.hvac = hvac
                val mode: ThermostatMode? = lastSavingData[hvacId]?.mode ?: hvac.thermostatState?.modeEnum
                _state.update { it.copy(currentMode = mode) }
                setupHvacStates(hvac)
                // isLoading is cleared here, before the resumed poll below, so loads triggered by
                // that poll are not blocked by this one.
                _state.update { it.copy(isLoading = false, isFirstLoad = false) }
                if (handleHvacErrors(hvac)) {
                    _state.update {
                        it.copy(
                            currentTemperature = null,
                            targetTemperature = null,
                            isTurnOnPossible = false,
                            temperatureChangeEnabled = false,
                        )
                    }
                } else {
                    // Errors clear only when the unit comes back with none.
                    resetErrors()
                }
                // A change still saved for this unit restores its target and resumes polling its
                // action inside this load.
                lastSavingData[hvacId]?.let { lastModeData ->
                    _state.update { it.copy(targetTemperature = lastModeData.temperature) }
                    modeChangeState.value = ModeSetState.PENDING(lastModeData.actionId)
                    checkHvacAction(lastModeData.actionId)
                }
            }
        } finally {
            _state.update { it.copy(isLoading = false, isRefreshing = false) }
        }
    }

    /**
     * Asks the backend to follow the schedule and polls the returned action the same way as a
     * hold, finishing with COMPLETED.
     */
    private fun turnHvacOn() = viewModelScope.launch {
        modeChangeState.value = ModeSetState.PENDING(null)
        followSchedule()?.let { action ->
            modeChangeState.value = ModeSetState.PENDING(action.id)
            checkHvacAction(action.id)
        }
        modeChangeState.value = ModeSetState.COMPLETED
    }

    /**
     * The request runs on the IO dispatcher. An error response also emits an error effect, and a
     * null backend service or an unknown response type gives null.
     */
    private suspend fun loadHvac(): HvacData? = when (
        val result =
            withContext(Dispatchers.IO) {
                mBackendService?.doGetObjectHvac(hvacId)
            }
    ) {
        is ApiSuccessResponse -> result.data as? HvacData
        is ApiErrorResponse -> {
            _effects.emit(HvacEffect.ShowError(result.response))
            null
        }
        else -> null
    }

    /**
     * Fetches details for the first intervention id only, showing the loading flag until the
     * request ends in any way.
     */
    private suspend fun loadIntervention(): EnodeIntervention? {
        val interventionId = interventionIds.firstOrNull() ?: return null
        _state.update { it.copy(isLoading = true) }
        return try {
            val result =
                withContext(Dispatchers.IO) {
                    mBackendService?.doGetInterventionData(
                        interventionId,
                        EnodeVendorType.HVAC,
                        hvac?.vendor ?: ""
                    )
                }
            when (result) {
                is ApiSuccessResponse -> result.data as? EnodeIntervention
                is ApiErrorResponse -> {
                    _effects.emit(HvacEffect.ShowError(result.response))
                    null
                }
                else -> null
            }
        } finally {
            _state.update { it.copy(isLoading = false) }
        }
    }

    /**
     * Skips while a load runs and clears error flags first. A success emits the navigate-back
     * effect, and an error response or exception becomes an error effect.
     */
    private suspend fun deleteHvac() {
        if (_state.value.isLoading) return
        _state.update { it.copy(isLoading = true) }
        resetErrors()
        try {
            val result =
                withContext(Dispatchers.IO) {
                    mBackendService?.doDeleteHvac(hvacId)
                }
            when (result) {
                is ApiSuccessResponse -> _effects.emit(HvacEffect.Navigate.BackOnHvacDeleted)
                is ApiErrorResponse -> _effects.emit(HvacEffect.ShowError(result.response))
                else -> Unit
            }
        } catch (e: Exception) {
            _effects.emit(HvacEffect.ShowError(e.message ?: e.toString()))
        } finally {
            _state.update { it.copy(isLoading = false) }
        }
    }

    private suspend fun setPermanentHold(
        mode: ThermostatMode,
        heatSetpoint: Double?,
        coolSetpoint: Double?,
    ): HvacAction? = doRequest<HvacAction> { mBackendService?.doSetHvacPermanentHold(hvacId, mode, heatSetpoint, coolSetpoint) }

    private suspend fun followSchedule(): HvacAction? = doRequest<HvacAction> { mBackendService?.doHvacFollowSchedule(hvacId) }

    private suspend fun loadAction(actionId: String): HvacAction? = doRequest<HvacAction> { mBackendService?.doGetHvacAction(actionId) }

    private suspend fun cancelAction(actionId: String): HvacAction? = doRequest<HvacAction> { mBackendService?.doCancelHvacAction(actionId) }

    /**
     * Shared wrapper for the action calls: it runs the request on IO and returns the success data
     * cast to T. An error response or any exception emits an error effect and returns null, which
     * callers treat as failure.
     */
    private suspend fun <T> doRequest(request: () -> BaseApi.ApiResponse?): T? = try {
        val response = withContext(Dispatchers.IO) {
            request.invoke()
        }
        when (response) {
            is ApiSuccessResponse -> response.data as? T
            is ApiErrorResponse -> {
                _effects.emit(HvacEffect.ShowError(response.response))
                null
            }
            else -> {
                null
            }
        }
    } catch (e: Exception) {
        _effects.emit(HvacEffect.ShowError(e.message ?: e.toString()))
        null
    }

    companion object {
        /**
         * Shared by every instance in the process and keyed by hvacId, so a reopened screen for
         * the same unit resumes a change that was still in flight.
         */
        val lastSavingData: MutableMap<String, LastModeData> = mutableMapOf()
        /**
         * Debounce before a change is sent, in milliseconds.
         */
        const val modeSetDelay = 5 * 1000L
        /**
         * Total time checkHvacAction keeps polling an action before it reports a timeout.
         */
        const val actionCheckDuration = 120 * 1000L
        const val actionCheckInterval = 5 * 1000L
        /**
         * Fallback setpoint used whenever a mode needs a target and none is known.
         */
        const val roomTemperature = 21.0
    }
}
