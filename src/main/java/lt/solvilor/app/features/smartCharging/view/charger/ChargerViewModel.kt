/*
 * View model for a single charger screen. It fills its state from cached repository data at
 * construction and later replaces it with view data fetched from the backend. UI events go through
 * sendEvent, which updates the state flow, shows error dialogs or passes navigation to
 * onRootEvent. Saving a power limit posts the change, then polls the returned action every few
 * seconds until it leaves PENDING or a deadline passes. While polling, it reports progress through
 * powerLimitChangeState and keeps the pending limit in a companion map shared by every instance.
 * Widget links are mapped onto the same events.
 */
package lt.solvilor.app.features.smartCharging.view.charger

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlin.time.DurationUnit
import kotlin.time.toDuration

import lt.solvilor.app.R
import lt.solvilor.app.core.ComposableBaseViewModel
import lt.solvilor.app.core.ErrorData
import lt.solvilor.app.core.NavContext
import lt.solvilor.app.core.UiText
import lt.solvilor.app.data.DeviceType
import lt.solvilor.app.data.EnodeIntervention
import lt.solvilor.app.data.EnodeLinkData
import lt.solvilor.app.data.EnodeVendorType
import lt.solvilor.app.data.UserObjectData
import lt.solvilor.app.data.enode.ActionState
import lt.solvilor.app.data.enode.ChargerAction
import lt.solvilor.app.data.enode.ChargerViewData
import lt.solvilor.app.data.repository.EnodeRepository
import lt.solvilor.app.feature.menu.menu.components.Link
import lt.solvilor.app.features.hvac.view.ModeSetState
import lt.solvilor.app.features.smartCharging.SmartChargingEvent
import lt.solvilor.app.features.smartCharging.SmartChargingNavigatePath
import lt.solvilor.app.features.smartCharging.daeiWidget.DaeiWidgetEvent
import lt.solvilor.app.service.retrofit.WidgetActionType

class ChargerViewModel(
    val uoid: Int?,
    val deviceId: String,
    val onRootEvent: (event: SmartChargingEvent) -> Unit = {},
    val initialState: ChargerState = ChargerState(),
    val enodeRepository: EnodeRepository
) : ComposableBaseViewModel() {

    companion object {
        /**
         * Shared across all ChargerViewModel instances and keyed by deviceId. checkAction writes
         * an entry while an action is pending and removes it when the action ends, times out or
         * cannot be read.
         */
        val lastSavingData = mutableMapOf<String, LastChargeRateLimit>()

        const val ACTION_CHECK_INTERVAL = 5_000L // 5 seconds
        /**
         * Together with ACTION_CHECK_INTERVAL this allows at most about 25 checks (120000 / 5000 =
         * 24 delays plus the first, undelayed check), and fewer when requests are slow.
         */
        const val ACTION_CHECK_DURATION = 120_000L // 2 min
    }

    // Every handler changes state through update with copy, so fields a handler does not name keep
    // their values.
    val _state = MutableStateFlow(initialState)
    val state = _state.asStateFlow()

    // Starts at NONE. SavePowerSettings sets it to PENDING, checkAction raises the counter on each
    // poll, and it ends at COMPLETED.
    val powerLimitChangeState = MutableStateFlow<ModeSetState>(ModeSetState.NONE)

    val daeiWidgetEvents: MutableSharedFlow<DaeiWidgetEvent> = MutableSharedFlow()

    // Order matters: plain charger data is applied first, then cached view data replaces it when
    // present, so the richer cached view wins.
    init {
        enodeRepository.getCharger(deviceId)?.let { chargerData ->
            _state.update {
                it.copy(
                    data = ChargerViewData(deviceData = chargerData)
                )
            }
        }

        enodeRepository.getChargerViewData(deviceId)?.let { viewData ->
            _state.update {
                it.copy(
                    data = viewData
                )
            }
        }

        // The inverter suggestion is considered only when the object matching uoid has no
        // inverter. Its visibility comes from shouldCheck on the key that IntegrateInverterDismiss
        // logs, and defaults to true when mPrefs is null.
        mPrefs?.userData?.objects?.find { it.uoid == uoid }?.let { uod ->
            if (!uod.hasAnyDeviceOfType(DeviceType.INVERTER)) {
                _state.update {
                    it.copy(
                        showAddInverterSuggestion = mPrefs?.shouldCheck("smart_charging_add_inverter_suggestion_dismissed")
                            ?: true
                    )
                }
            }
        }
    }

    // Prefers the object whose id matches the current location's objectId. It falls back to
    // matching uoid when there is no location or no match.
    val currentUserObject: UserObjectData?
        get() = _state.value.data?.currentLocationData?.objectId?.let { objectId ->
            mPrefs?.userData?.objects?.find { it.`object`.id == objectId }
        } ?: mPrefs?.userData?.objects?.find { it.uoid == uoid }

    fun sendEvent(event: ChargerViewEvent) {
        when(event) {
            is ChargerViewEvent.RequestDataRefresh -> {
                // isRefreshing is cleared only after the suspending loadViewData returns, so the
                // indicator covers the whole fetch.
                viewModelScope.launch {
                    _state.update { it.copy(isRefreshing = true) }

                    loadViewData()

                    _state.update { it.copy(isRefreshing = false) }
                }
            }
            is ChargerViewEvent.RequestDataLoad -> {
                viewModelScope.launch {
                    loadViewData()
                }
            }
            is ChargerViewEvent.DismissDeactivatedInfo -> {
                _state.update { it.copy(showDeactivatedInfo = false) }
            }
            is ChargerViewEvent.DismissActivatedInfo -> {
                _state.update { it.copy(showActivatedInfo = false) }
            }
            is ChargerViewEvent.OpenInfo -> {
                onRootEvent(
                    SmartChargingEvent.Navigate(
                        SmartChargingNavigatePath.ChargerInfo(
                            deviceId
                        )
                    )
                )
            }
            is ChargerViewEvent.OpenPowerSettings -> {
                // Uses the last known state; missing data counts as not charging, so the settings
                // sheet opens.
                val isCharging = _state.value.data?.deviceData?.chargeState?.isCharging ?: false
                if (isCharging) {
                    sendEvent(ChargerViewEvent.ShowSettingsWarning)
                } else {
                    _state.update { it.copy(showPowerSettings = true) }
                }
            }
            is ChargerViewEvent.DismissPowerSettings -> {
                _state.update { it.copy(showPowerSettings = false) }
            }
            is ChargerViewEvent.ShowSettingsWarning -> {
                showError(
                    ErrorData(
                        description = UiText.ResourceString(R.string.smart_charging_charger_settings_warning_desc),
                        acceptButtonTitle = UiText.ResourceString(R.string.action_close)
                    )
                )
            }
            is ChargerViewEvent.SavePowerSettings -> {
                viewModelScope.launch {
                    // The power limit is posted first. If an action comes back, its id is marked
                    // PENDING and polled until checkAction returns. COMPLETED is then set whether
                    // or not an action was returned, and the view is reloaded.
                    trackBusy {
                        val action: ChargerAction? =
                            loadData({
                                mBackendService?.doSetChargerChargeRateLimit(
                                    deviceId,
                                    event.power
                                )
                            }, false) { response ->
                                response.data as? ChargerAction?
                            }

                        action?.let {
                            powerLimitChangeState.value = ModeSetState.PENDING(
                                it.id
                            )
                            checkAction(it.id)
                        }

                        powerLimitChangeState.value = ModeSetState.COMPLETED

                        loadViewData()
                    }
                }
            }
            is ChargerViewEvent.IntegrateInverter -> {
                currentUserObject?.let {
                    onRootEvent(
                        SmartChargingEvent.IntegrateInverter(
                            it.uoid
                        )
                    )
                }
            }
            is ChargerViewEvent.IntegrateInverterDismiss -> {
                _state.update { it.copy(showAddInverterSuggestion = false) }
                // Logs the same key that init passes to shouldCheck. The duration is
                // smartChargingInverterOfferDelay, or 7 days when that value or mPrefs is null.
                mPrefs?.logCheck(
                    "smart_charging_add_inverter_suggestion_dismissed",
                    (mPrefs?.smartChargingInverterOfferDelay ?: 7).toDuration(DurationUnit.DAYS)
                )
            }
            is ChargerViewEvent.ShowFinalStateErrorDesc -> {
                viewModelScope.launch {
                    // Without device data no dialog is shown.
                    val chargerData = _state.value.data?.deviceData ?: return@launch

                    // Only the first intervention id is looked up, and a null vendor is sent as an
                    // empty string. When the resolution has a description, it is shown and
                    // return@launch skips the power-delivery fallback below. A "Link" action adds
                    // a relink button as the dismiss button.
                    chargerData.capabilities?.chargeState?.interventionIds?.firstOrNull()?.let { interventionId ->
                        val intervention = loadData({
                            mBackendService?.doGetInterventionData(interventionId, EnodeVendorType.CHARGER, chargerData.vendor ?: "")
                        }) { response ->
                            response.data as? EnodeIntervention?
                        }

                        intervention?.resolution?.let { resolution ->
                            resolution.description?.let { description ->
                                if (resolution.action == "Link") {
                                    showError(
                                        errorData = ErrorData(
                                            description = UiText.String(value = description),
                                            acceptButtonTitle = UiText.ResourceString(R.string.action_close),
                                            dismissButtonTitle = UiText.ResourceString(R.string.smart_charging_action_relink),
                                            dismissCallback = {
                                                viewModelScope.launch {
                                                    // The relink button launches a new coroutine that
                                                    // requests relink data for this device with the app
                                                    // callback URI. Any result is forwarded to the root
                                                    // as RelinkDevice.
                                                    val deeplink = loadData({ mBackendService?.doGetRelinkData(deviceId, "energysmart://enode-callback") }) { response ->
                                                        response.data as? EnodeLinkData?
                                                    }

                                                    deeplink?.let {
                                                        onRootEvent(SmartChargingEvent.RelinkDevice(it))
                                                    }
                                                }
                                            }
                                        )
                                    )
                                } else {
                                    showError(description)
                                }
                                return@launch
                            }
                        }
                    }


                    // Reached when there is no intervention id, or when the intervention has no
                    // resolution description; the power delivery state's own error text is shown
                    // instead.
                    chargerData.chargeState?.powerDeliveryStateEnum?.let { powerDeliveryState ->
                        showError(
                            ErrorData(
                                description = powerDeliveryState.error,
                                acceptButtonTitle = UiText.ResourceString(R.string.action_got_it)
                            )
                        )
                    }
                }
            }
            is ChargerViewEvent.DismissDeleteConfirmation -> {
                _state.update { it.copy(showDeleteConfirmation = false) }
            }
            is ChargerViewEvent.ShowDeleteConfirmation -> {
                _state.update { it.copy(showDeleteConfirmation = true) }
            }
            is ChargerViewEvent.RequestDeviceDelete -> {
                viewModelScope.launch {
                    // The transform returns true only when loadData reaches the response handler;
                    // otherwise deleted stays null and isDeleted is left unchanged.
                    val deleted = loadData({
                        mBackendService?.doDeleteVehicle(deviceId)
                    }) { true }

                    if (deleted == true) {
                        _state.update { it.copy(isDeleted = true) }
                    }
                }
            }
        }
    }

    // Polls the action until it leaves the pending state or the deadline passes
    private suspend fun checkAction(actionId: String, timeoutTime: Long = System.currentTimeMillis() + ACTION_CHECK_DURATION, counter: Int = 0) {
        // Polling continues only while the state is still PENDING, which ends the recursion if the
        // state was changed elsewhere.
        if (powerLimitChangeState.value !is ModeSetState.PENDING) return

        // The counter rises by one per poll. The first call passes 0 and shows 1; the recursive
        // call passes 1 and shows 2, and so on.
        powerLimitChangeState.value = ModeSetState.PENDING(actionId, counter + 1)

        val action: ChargerAction? =
            loadData({
                mBackendService?.doGetChargerAction(actionId)
            }, false) { response ->
                response.data as? ChargerAction?
            }

        // A failed or mistyped response ends polling and drops the saved limit.
        if (action == null) {
            lastSavingData.remove(deviceId)
            return
        }

        // Overwritten on each poll with the action's target limit while the action is still
        // pending.
        lastSavingData[deviceId] = LastChargeRateLimit(
            chargeRateLimit = action.targetState.chargeRateLimit,
            actionId = action.id
        )

        // Any state other than PENDING ends polling.
        if (action.state != ActionState.PENDING) {
            lastSavingData.remove(deviceId)
            return
        }

        // timeoutTime is computed once by the default argument on the first call and passed
        // unchanged on recursion, so the deadline does not move. For example, a save started at t
        // stops at the first check made at or after t + 120000.
        if (System.currentTimeMillis() >= timeoutTime) {
            showError("charger_charge_rate_limit_timeout_message")

            lastSavingData.remove(deviceId)

            return
        }

        delay(ACTION_CHECK_INTERVAL)

        // Each poll adds one suspended call frame, bounded by the deadline to roughly 25.
        checkAction(actionId, timeoutTime, counter + 1)
    }

    // DEVICE_SETTINGS goes through OpenPowerSettings, so the same is-charging warning applies to
    // widget taps. Any action type not listed is handled by the base class.
    override fun handleWidgetAction(link: Link, navCtx: NavContext?) {
        when (link.actionType) {
            WidgetActionType.DEVICE_INFO -> {
                sendEvent(ChargerViewEvent.OpenInfo)
            }
            WidgetActionType.DEVICE_SETTINGS -> {
                sendEvent(ChargerViewEvent.OpenPowerSettings)
            }
            WidgetActionType.ABOUT_SMART_CHARGING -> {
                onRootEvent(SmartChargingEvent.OpenHelp)
            }
            else -> {
                super.handleWidgetAction(link, navCtx)
            }
        }
    }

    // Used by refresh, initial load and the end of a save. Fetched data is stored in the
    // repository cache that init reads, then put into state. A charger without current location
    // data triggers navigation to location setup on every successful load.
    suspend fun loadViewData() {
        val data: ChargerViewData? = loadData({
            mBackendService?.doGetChargerViewData(deviceId)
        }) { response ->
            response.data as? ChargerViewData?
        }

        data?.let {
            enodeRepository.addChargerViewData(data)

            _state.update { it.copy(data = data) }

            if (data.currentLocationData == null) {
                onRootEvent(SmartChargingEvent.Navigate(SmartChargingNavigatePath.ChargerLocationsSetup(deviceId)))
            }
        }
    }
}
