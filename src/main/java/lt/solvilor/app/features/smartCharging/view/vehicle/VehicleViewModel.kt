/*
 * Holds the screen state for one vehicle in the smart-charging feature and turns user events into
 * backend calls, state changes and navigation requests. sendEvent is the single entry point. Its
 * branches either flip a flag in the VehicleState flow, forward a navigation or integration
 * request through onRootEvent, or launch a coroutine that calls the backend through loadData and
 * then refreshes through loadViewData. loadViewData fetches the vehicle view data and stores it in
 * EnodeRepository, which the init block reads back with getVehicleViewData. It then recomputes the
 * inverter and charger suggestion flags. Progress of a vehicle action is polled by
 * checkOverrideAction, which works through overrideChangeState and the companion map shared by all
 * instances.
 */
package lt.solvilor.app.features.smartCharging.view.vehicle

import androidx.lifecycle.viewModelScope
import kotlin.time.Duration.Companion.days
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import lt.solvilor.app.R
import lt.solvilor.app.core.ComposableBaseViewModel
import lt.solvilor.app.core.ErrorData
import lt.solvilor.app.core.NavContext
import lt.solvilor.app.core.UiText
import lt.solvilor.app.data.CoreDeviceDTO
import lt.solvilor.app.data.DeviceType
import lt.solvilor.app.data.EnodeIntervention
import lt.solvilor.app.data.EnodeVendorCategory
import lt.solvilor.app.data.EnodeVendorType
import lt.solvilor.app.data.UserObjectData
import lt.solvilor.app.data.enode.ActionState
import lt.solvilor.app.data.enode.LocationData
import lt.solvilor.app.data.enode.SolarConfiguration
import lt.solvilor.app.data.enode.VehicleAction
import lt.solvilor.app.data.enode.VehicleActionKind
import lt.solvilor.app.data.enode.VehicleData
import lt.solvilor.app.data.enode.VehicleViewData
import lt.solvilor.app.data.repository.EnodeRepository
import lt.solvilor.app.feature.menu.menu.components.Link
import lt.solvilor.app.features.hvac.view.ModeSetState
import lt.solvilor.app.features.smartCharging.SmartChargingEvent
import lt.solvilor.app.features.smartCharging.SmartChargingNavigatePath
import lt.solvilor.app.features.smartCharging.daeiWidget.DaeiWidgetEvent
import lt.solvilor.app.features.smartCharging.home.DevicesToSelectData
import lt.solvilor.app.features.smartCharging.view.vehicle.components.VehicleChargeArcEvent
import lt.solvilor.app.service.retrofit.WidgetActionType

/**
 * uoid may be null. In that case no user object is preselected in init, and
 * getCurrentLocationUserObject can only match through the current location's object id.
 * onRootEvent defaults to a no-op, so navigation and integration requests are dropped unless a
 * handler is passed in.
 */
class VehicleViewModel(
    val uoid: Int?,
    val deviceId: String,
    val onRootEvent: (SmartChargingEvent) -> Unit = { },
    val initialState: VehicleState = VehicleState(),
    val enodeRepository: EnodeRepository,
) : ComposableBaseViewModel() {

    companion object {
        /**
         * Total polling window for a vehicle action: 2 × 60,000 = 120,000 ms, which is two
         * minutes.
         */
        const val ACTION_CHECK_DURATION = 2 * 60_000L
        /**
         * Pause between polls. With the two-minute window this allows roughly 120,000 / 5,000 = 24
         * checks before the timeout message is shown.
         */
        const val ACTION_CHECK_INTERVAL = 5_000L

        // Shared by all instances, keyed by device id
        val lastSavingData = mutableMapOf<String, LastOverrideData>()
    }

    val daeiWidgetEvents = MutableSharedFlow<DaeiWidgetEvent>()
    val vehicleChargeArcEvents = MutableSharedFlow<VehicleChargeArcEvent>()

    val _state = MutableStateFlow(initialState)
    val state = _state.asStateFlow()

    // checkOverrideAction only proceeds while this is PENDING. ControlCharging sets it to PENDING
    // before sending the command and to COMPLETED afterwards.
    val overrideChangeState = MutableStateFlow<ModeSetState>(ModeSetState.NONE)

    // The device id is part of the key, so dismissing the charger suggestion for one vehicle does
    // not hide it for another.
    val chargerSuggestionDismissedKey =
        "smart_charging_add_charger_suggestion_dismissed_for_vehicle_$deviceId"

    init {
        // The repository's bare vehicle record goes in first. A cached full view data object, if
        // present, then replaces it, so the richer cached copy wins.
        enodeRepository.getVehicle(deviceId)?.let { existing ->
            _state.update { it.copy(data = VehicleViewData(deviceData = existing)) }
        }
        enodeRepository.getVehicleViewData(deviceId)?.let { cached ->
            _state.update { it.copy(data = cached) }
        }
        uoid?.let {
            // The user object is picked by uoid from the stored user data. If prefs or user data
            // are missing, userObjectData keeps its initial value.
            mPrefs?.userData?.objects?.find { uo -> uo.uoid == it }?.let { uo ->
                _state.update { s -> s.copy(userObjectData = uo ) }
            }
        }
    }

    fun getCurrentLocationUserObject(): UserObjectData? {
        // The object of the vehicle's current location is preferred. If the location has no object
        // id, or no stored object matches it, the elvis falls back to the object chosen by uoid.
        return _state.value.data?.currentLocationData?.objectId?.let { objectId ->
            mPrefs?.userData?.objects?.firstOrNull { it.`object`.id == objectId }
        } ?: mPrefs?.userData?.objects?.find { it.uoid == uoid }
    }
    fun sendEvent(event: VehicleViewEvent) {
        when (event) {
            VehicleViewEvent.RequestDataRefresh -> {
                viewModelScope.launch {
                    // isRefreshing is set around the load so the UI can show a pull-to-refresh
                    // indicator. It is cleared after loadViewData returns, whether or not data
                    // arrived.
                    _state.update { it.copy(isRefreshing = true) }
                    loadViewData()
                    _state.update { it.copy(isRefreshing = false) }
                }
            }
            VehicleViewEvent.EditDeadline -> {
                _state.update { currentState ->
                    currentState.copy(
                        showDeadlineEditModal = true
                    )
                }
            }
            VehicleViewEvent.DismissEditDeadline -> {
                _state.update { currentState ->
                    currentState.copy(
                        showDeadlineEditModal = false
                    )
                }
            }

            is VehicleViewEvent.SetDeadline -> {
                viewModelScope.launch {
                    // Nothing is sent when no vehicle data has loaded yet, because updatePolicy
                    // needs the current minimum charge target and battery reserve.
                    state.value.data?.deviceData?.let {
                        updatePolicy(
                            deviceData = it,
                            deadline = event.deadline
                        )
                    }
                }
            }

            VehicleViewEvent.RequestDataLoad -> {
                viewModelScope.launch { loadViewData() }
            }
            VehicleViewEvent.RestartCharging -> {
                // Restarting is just a START charging command routed through the ControlCharging
                // branch.
                sendEvent(VehicleViewEvent.ControlCharging(VehicleActionKind.START))
            }
            VehicleViewEvent.RequestDeviceDelete -> {
                viewModelScope.launch {
                    // The mapper ignores the response body. Any non-null result from loadData
                    // counts as success and marks the screen as deleted.
                    loadData({ mBackendService?.doDeleteVehicle(deviceId) }) { true }?.let {
                        _state.update { it.copy(isDeleted = true) }
                    }
                }
            }
            VehicleViewEvent.DisableSmartCharging -> {
                viewModelScope.launch {
                    val result = loadData(
                        { mBackendService?.doDisableVehicleSmartChargingPolicy(deviceId = deviceId) },
                        mapper = { rsp -> rsp.data as? String? }
                    )
                    if (result != null) {
                        // Only the literal response string "ok" counts as success. Any other
                        // string, and a null result, both show the same disable-failed error.
                        when (result) {
                            "ok" -> {
                                _state.update { it.copy(showDeactivatedInfo = true) }
                            }
                            else -> showError(
                                ErrorData(
                                    description = UiText.ResourceString(R.string.smart_charging_disable_failed_desc),
                                    acceptButtonTitle = UiText.ResourceString(R.string.action_got_it)
                                )
                            )
                        }
                    } else {
                        showError(
                            ErrorData(
                                description = UiText.ResourceString(R.string.smart_charging_disable_failed_desc),
                                acceptButtonTitle = UiText.ResourceString(R.string.action_got_it)
                            )
                        )
                    }
                    // The data is reloaded after either outcome, so the screen reflects the
                    // backend state even when disabling failed.
                    sendEvent(VehicleViewEvent.RequestDataLoad)
                }
            }
            VehicleViewEvent.EnableSmartCharging -> {
                viewModelScope.launch {
                    // beginBusy is paired with endBusy inside the final callback passed to the
                    // root handler. Busy therefore lasts until that callback runs.
                    _state.value.data?.deviceData?.let { vehicleData ->
                        beginBusy()
                        onRootEvent(
                            SmartChargingEvent.EnableVehicleSmartCharging(
                            vehicleData,
                            { error -> showError(error) },
                            { sendEvent(VehicleViewEvent.OpenSmartChargingSettings); },
                            { onRootEvent(SmartChargingEvent.Navigate(SmartChargingNavigatePath.LocationsAdd())) },
                            { isChargeTargetAdded ->
                                if (isChargeTargetAdded) {
                                    // The activated-info dialog appears only when the root flow
                                    // reports that a charge target was added. The data reload
                                    // happens in both cases.
                                    _state.update {
                                        it.copy(showActivatedInfo = true)
                                    }
                                }
                                sendEvent(VehicleViewEvent.RequestDataLoad)
                                endBusy()
                            }
                        ))
                    }
                }
            }
            VehicleViewEvent.DismissDeactivatedInfo -> {
                _state.update { it.copy(showDeactivatedInfo = false) }
            }
            VehicleViewEvent.DismissActivatedInfo -> {
                _state.update { it.copy(showActivatedInfo = false) }
            }
            VehicleViewEvent.OpenLocations -> {
                onRootEvent(SmartChargingEvent.Navigate(SmartChargingNavigatePath.VehicleLocations(deviceId)))
            }
            VehicleViewEvent.OpenStatistics -> {
                onRootEvent(SmartChargingEvent.Navigate(SmartChargingNavigatePath.VehicleStatistics(deviceId)))
            }
            is VehicleViewEvent.OpenCharger -> {
                onRootEvent(
                    SmartChargingEvent.Navigate(
                        SmartChargingNavigatePath.Charger(event.charger.id)
                    )
                )
            }
            is VehicleViewEvent.OpenInfo -> {
                onRootEvent(SmartChargingEvent.Navigate(SmartChargingNavigatePath.VehicleInfo(deviceId)))
            }
            VehicleViewEvent.OpenSmartChargingSettings -> {
                onRootEvent(SmartChargingEvent.Navigate(SmartChargingNavigatePath.VehicleSettings(deviceId)))
            }
            VehicleViewEvent.ShowChargingPlanInfo -> {
                _state.update { it.copy(showPlanInfo = true) }
            }
            VehicleViewEvent.ChargingPlanInfoDismiss -> {
                _state.update { it.copy(showPlanInfo = false) }
            }
            VehicleViewEvent.DisableOverride -> {
                viewModelScope.launch {
                    // The result of ending the override is not inspected. The view data is
                    // reloaded regardless to show the backend's current state.
                    loadData(
                        { mBackendService?.doEndVehicleSmartChargingOverride(deviceId) },
                        mapper = { rsp -> rsp.data as? String? }
                    )
                    loadViewData()
                }
            }

            is VehicleViewEvent.EnableOverride -> {
                viewModelScope.launch {
                    sendEnableOverride(event)
                }
            }

            is VehicleViewEvent.ControlCharging -> {
                viewModelScope.launch {
                    // PENDING starts with no action id, because the id is only known once the
                    // command has been sent. checkOverrideAction later replaces it with the id and
                    // a try count.
                    overrideChangeState.value = ModeSetState.PENDING(null)
                    // trackBusy wraps only the command itself. The refresh below runs after the
                    // state is already COMPLETED.
                    trackBusy { sendControlCharging(event) }
                    overrideChangeState.value = ModeSetState.COMPLETED
                    loadViewData()
                }
            }

            VehicleViewEvent.ShowSolarChargingSetup -> {
                // This returns from sendEvent entirely when prefs or the object list are missing,
                // so no dialog or alert is shown.
                val uos = mPrefs?.userData?.objects ?: return

                // The inverter check comes first. For example, objects that have an inverter but
                // no charger lead to the charger-required alert, while objects with neither lead
                // to the inverter-required alert.
                if (uos.none { it.hasAnyDeviceOfType(DeviceType.INVERTER) }) {
                    sendEvent(VehicleViewEvent.ShowInverterRequiredAlert)
                } else if (uos.any { it.hasAnyDeviceOfType(DeviceType.CHARGER) }) {
                    _state.update { it.copy(showSolarChargingSetup = true) }
                } else {
                    sendEvent(VehicleViewEvent.ShowChargerRequiredAlert)
                }
            }

            VehicleViewEvent.DismissSolarChargingSetup -> {
                _state.update { it.copy(showSolarChargingSetup = false) }
            }

            VehicleViewEvent.DisableSolarCharging -> {
                viewModelScope.launch {
                    val result = loadData(
                        { mBackendService?.doDeleteAllSolarConfigurations() },
                        mapper = { rsp -> rsp.data as? String? }
                    )

                    // The view is only refreshed when the backend returned a string body. A null
                    // result leaves the current state untouched.
                    if (result != null) {
                        loadViewData()
                    }
                }
            }

            is VehicleViewEvent.EnableSolarCharging -> {
                viewModelScope.launch {
                    val solarConf = loadData(
                        { mBackendService?.doCreateSolarConfiguration(deviceId, event.solarConfiguration) },
                        mapper = { rsp -> rsp.data as? SolarConfiguration? }
                    )

                    if (solarConf != null) {
                        loadViewData()
                    }
                }
            }

            VehicleViewEvent.IntegrateInverter -> {
                val uo = getCurrentLocationUserObject()
                // Nothing happens when no user object can be resolved for the vehicle's location.
                uo?.let {
                    onRootEvent(
                        SmartChargingEvent.IntegrateInverter(it.uoid))
                }
                return
            }

            VehicleViewEvent.IntegrateInverterDismiss -> {
                _state.update { it.copy(showAddInverterSuggestion = false) }
                // The snooze length comes from prefs and defaults to 7 days. loadViewData checks
                // the same key with shouldCheck before showing the suggestion again.
                mPrefs?.logCheck("smart_charging_add_inverter_suggestion_dismissed", (mPrefs?.smartChargingInverterOfferDelay ?: 7).days)
            }

            VehicleViewEvent.IntegrateCharger -> {
                viewModelScope.launch {
                    // The response data is cast to an array, and only CoreDeviceDTO items are
                    // kept. The coroutine stops when loadData yields null.
                    val chargers = loadData(
                        { mBackendService?.doGetObjectDevices(uoid.toString(), EnodeVendorCategory.CHARGERS) },
                        mapper = { rsp -> (rsp.data as Array<*>).filterIsInstance<CoreDeviceDTO>() }
                    ) ?: return@launch

                    // If at least one charger exists on the object but is not yet added, the user
                    // picks from the list. An empty list, or one where every charger is added,
                    // goes straight to integrating a new charger vendor.
                    if (chargers.any {!it.isAdded}) {
                        _state.update {
                            it.copy(
                                chargersToSelect = DevicesToSelectData(
                                    enodeVendorType = EnodeVendorType.CHARGER,
                                    devices = chargers
                                )
                            )
                        }
                    } else {
                        onRootEvent(SmartChargingEvent.IntegrateVendor(EnodeVendorType.CHARGER))
                    }
                }
            }

            VehicleViewEvent.IntegrateChargerDismiss -> {
                _state.update { it.copy(showAddChargerSuggestion = false) }
                // The dismissal is snoozed for a fixed 30 days under this vehicle's own key.
                mPrefs?.logCheck(chargerSuggestionDismissedKey, 30.days)
            }

            VehicleViewEvent.ClearChargersSelection -> {
                _state.update { it.copy(chargersToSelect = null) }
            }

            VehicleViewEvent.ShowFinalStateErrorDesc -> {
                viewModelScope.launch {
                    val vehicleData = _state.value.data?.deviceData ?: return@launch
                    // A pending intervention takes priority. Its resolution text is shown and the
                    // handler returns before the power delivery error is considered.
                    vehicleData.interventionId?.let { interventionId ->
                        val intervention = loadData(
                            { mBackendService?.doGetInterventionData(
                                interventionId,
                                vendorType = EnodeVendorType.VEHICLE,
                                vendor = vehicleData.vendor.orEmpty()
                            ) },
                            mapper = { rsp -> rsp.data as? EnodeIntervention? }
                        )
                        // An intervention without a resolution description falls through to the
                        // power delivery state error below.
                        intervention?.resolution?.description?.let { message ->
                            if (intervention.resolution?.action == "Link") {
                                // For a "Link" resolution the dialog's dismiss button is
                                // relabelled as relink, and pressing it starts relinkDevice in a
                                // new coroutine.
                                showError(ErrorData(
                                    description = UiText.String(message),
                                    acceptButtonTitle = UiText.ResourceString(R.string.action_close),
                                    dismissButtonTitle = UiText.ResourceString(R.string.smart_charging_action_relink),
                                    dismissCallback = {
                                        viewModelScope.launch {
                                            relinkDevice()
                                        }
                                    }
                                ))
                            } else {
                                showError(message)
                            }
                            return@launch
                        }
                    }
                    // This is reached when there is no intervention id or no usable intervention
                    // text. Nothing is shown if the charge state has no power delivery state.
                    vehicleData.chargeState?.powerDeliveryStateEnum?.let {
                        showError(ErrorData(
                            description = it.getError(vehicleData),
                            acceptButtonTitle = UiText.ResourceString(R.string.action_got_it))
                        )
                    }
                }
            }
            VehicleViewEvent.ShowOverrideSetup -> {
                _state.update { it.copy(showOverrideSetup = true) }
            }
            VehicleViewEvent.DismissOverrideSetup -> {
                _state.update { it.copy(showOverrideSetup = false) }
            }
            VehicleViewEvent.DismissChargerRequiredAlert -> {
                _state.update { it.copy(showChargerRequiredAlert = false) }
            }
            VehicleViewEvent.DismissInverterRequiredAlert -> {
                _state.update { it.copy(showInverterRequiredAlert = false) }
            }
            VehicleViewEvent.ShowChargerRequiredAlert -> {
                _state.update { it.copy(
                    showChargerRequiredAlert = true
                ) }
            }
            VehicleViewEvent.ShowInverterRequiredAlert -> {
                _state.update { it.copy(showInverterRequiredAlert = true) }
            }
        }
    }

    override fun handleWidgetAction(
        link: Link,
        navCtx: NavContext?
    ) {
        // Only three widget action types are handled here, each mapped onto an existing event or
        // root event. All other types go to the base class handler.
        when (link.actionType) {
            WidgetActionType.DEVICE_INFO -> {
                sendEvent(VehicleViewEvent.OpenInfo)
            }
            WidgetActionType.ABOUT_SMART_CHARGING -> {
                onRootEvent(SmartChargingEvent.OpenHelp)
            }
            WidgetActionType.DEVICE_SETTINGS -> {
                sendEvent(VehicleViewEvent.OpenSmartChargingSettings)
            }
            else -> super.handleWidgetAction(link, navCtx)
        }
    }

    suspend fun loadViewData() {
        // When loadData yields null, the method returns early. The repository, the state and the
        // suggestion flags all stay as they were.
        val newViewData = loadData(
            { mBackendService?.doGetVehicleViewData(deviceId) },
            mapper = { rsp -> rsp.data as? VehicleViewData? }
        ) ?: return
        // The repository copy is what the init block of a later instance reads back through
        // getVehicleViewData.
        enodeRepository.addVehicleViewData(newViewData)

        _state.update { it.copy(data = newViewData) }
        
        // Both suggestion flags depend on the user object of the vehicle's current location. If
        // none resolves, both flags keep their previous values.
        getCurrentLocationUserObject()?.let { uo ->
            if (!uo.hasAnyDeviceOfType(DeviceType.INVERTER))
                _state.update {
                    // If prefs are unavailable the suggestion defaults to shown. Otherwise it
                    // stays hidden until the snooze logged by IntegrateInverterDismiss has run
                    // out.
                    it.copy(showAddInverterSuggestion =
                        mPrefs?.shouldCheck("smart_charging_add_inverter_suggestion_dismissed") ?: true
                    )
                }

            // The comparison is with == false, so a missing capability entry does not count. Only
            // a vehicle explicitly unable to start or stop charging gets the charger suggestion.
            if (newViewData.deviceData?.capabilities?.startCharging?.isCapable == false
                    || newViewData.deviceData?.capabilities?.stopCharging?.isCapable == false
            ) {
                if (!uo.hasAnyDeviceOfType(DeviceType.CHARGER))
                    _state.update {
                        it.copy(showAddChargerSuggestion =
                            mPrefs?.shouldCheck(chargerSuggestionDismissedKey) ?: true
                        )
                    }
            }
        }
    }

    // deadline is computed once, on the first call, and passed down through each recursive call,
    // so the two-minute window does not restart with every poll.
    suspend fun checkOverrideAction(
        actionId: String,
        deadline: Long = System.currentTimeMillis() + ACTION_CHECK_DURATION,
        tries: Int = 0
    ) {
        // Polling stops as soon as another path moves overrideChangeState out of PENDING, such as
        // ControlCharging setting COMPLETED.
        if (overrideChangeState.value !is ModeSetState.PENDING) return
        // The stored count equals the poll number. The first call stores 1, and the recursive call
        // passes tries + 1 = 1, which stores 2, and so on.
        overrideChangeState.value = ModeSetState.PENDING(actionId, tries + 1)
        // The false argument is passed on every poll, unlike the other loadData calls in this
        // class.
        val data = loadData(
            { mBackendService?.doGetVehicleAction(actionId) },
            false,
            mapper = { rsp -> rsp.data as? VehicleAction? }
        )

        if (data == null) {
            lastSavingData.remove(deviceId)
            return
        }

        // While an action is still being checked, the shared map records its kind and id for this
        // device.
        lastSavingData[deviceId] = LastOverrideData(data.kind, data.id)

        // Any non-PENDING state ends polling and clears the device's entry.
        if (data.state != ActionState.PENDING) {
            lastSavingData.remove(deviceId)
            return
        }
        // After the deadline the timeout message is shown once, the entry is cleared, and polling
        // stops, even though the action is still pending.
        if (System.currentTimeMillis() >= deadline) {
            showError(UiText.ResourceString(R.string.smart_charging_vehicle_action_timeout_message))
            lastSavingData.remove(deviceId)
            return
        }
        delay(ACTION_CHECK_INTERVAL)
        // Each poll suspends for 5 seconds and then recurses with the same deadline. The recursion
        // depth is bounded by the roughly 24 polls the window allows.
        checkOverrideAction(actionId, deadline, tries + 1)
    }

    fun getSolarLocations(): List<LocationData> {
        // A location is kept if it has no object id, or if its object has a remote object that is
        // a home power plant. Locations whose object is not found in user data are dropped. When
        // there is no data the result is an empty list.
        return state.value.data?.locations?.filter { location ->
            location.objectId == null ||
                        mPrefs?.userData?.objects?.firstOrNull { obj ->
                            obj.`object`.id == location.objectId &&
                            obj.remoteObjects.any { it.isHomePowerPlant() }
                        } != null
        } ?: listOf()
    }

    // Only the deadline changes. The minimum charge target and battery reserve are resent from the
    // given vehicle data so the edit keeps their current values.
    suspend fun updatePolicy(
        deviceData: VehicleData,
        deadline: String
    ) {
        // The view data is reloaded only when loadData returns a non-null result.
        loadData(
            backendCall = {
                mBackendService?.doEditVehicleChargingPolicy(
                    deviceId = deviceId,
                    deadline = deadline,
                    minimumChargeTarget = deviceData.chargingPolicyMinimumChargeTarget,
                    batteryReserve = deviceData.chargingPolicyBatteryReserve,
                )
            },
            mapper = { rsp -> rsp.data as String }
        )?.let { loadViewData() }
    }
}
