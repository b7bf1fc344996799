/*
 * Keeps the settings-screen state for one vehicle's charging policy and turns UI events into state
 * changes, modal toggles, error dialogs, navigation and backend calls. State starts from
 * initialState and is seeded at construction from the repository's cached vehicle. A load or
 * refresh event replaces it with backend data. Setting the deadline, minimum charge target or
 * battery reserve first writes the new value into state. updatePolicy then sends all three current
 * values to the backend and, when the call succeeds, copies them into the nested device data.
 */
package lt.solvilor.app.features.smartCharging.settings.vehicle

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

import lt.solvilor.app.core.ComposableBaseViewModel
import lt.solvilor.app.core.ErrorData
import lt.solvilor.app.core.UiText
import lt.solvilor.app.data.enode.VehicleDataEsaOptions
import lt.solvilor.app.data.enode.VehicleSettingsData
import lt.solvilor.app.data.repository.EnodeRepository
import lt.solvilor.app.features.smartCharging.SmartChargingEvent
import lt.solvilor.app.features.smartCharging.SmartChargingNavigatePath

class VehicleSettingsModel(
    val uoid: Int?,
    val deviceId: String,
    private val enodeRepository: EnodeRepository = EnodeRepository(),
    val onRootEvent: (SmartChargingEvent) -> Unit = {},
    val initialState: VehicleSettingsState = VehicleSettingsState(),
) : ComposableBaseViewModel() {
    // Every change goes through update, which replaces the whole state with a copy. The UI only
    // sees the read-only state flow below.
    val _state = MutableStateFlow(initialState)
    val state: StateFlow<VehicleSettingsState> = _state.asStateFlow()

    init {
        // The lookup runs synchronously during construction. If no vehicle is found, state keeps
        // initialState until a load event arrives. An unset battery reserve falls back to the
        // vehicle's default reserve.
        val vehicle = enodeRepository.getVehicle(deviceId)
        if (vehicle != null) {
            _state.update {
                it.copy(
                    data = VehicleSettingsData(vehicle),
                    deadline = vehicle.chargingPolicyDeadline,
                    minimumChargeTarget = vehicle.chargingPolicyMinimumChargeTarget,
                    batteryReserve = vehicle.chargingPolicyBatteryReserve ?: vehicle.defaultBatteryReserve,
                )
            }
        }
    }
    fun sendEvent(event: VehicleSettingsEvent) {
        when (event) {
            // loadViewData suspends, so isRefreshing stays true until the load returns.
            // RequestDataLoad below runs the same load without touching the flag.
            VehicleSettingsEvent.RequestDataRefresh -> {
                viewModelScope.launch {
                    _state.update { it.copy(isRefreshing = true) }
                    loadViewData()
                    _state.update { it.copy(isRefreshing = false) }
                }
            }

            VehicleSettingsEvent.RequestDataLoad -> {
                viewModelScope.launch {
                    loadViewData()
                }
            }

            VehicleSettingsEvent.EditDeadline -> {
                _state.update { it.copy(showDeadlineEditModal = true) }
            }

            VehicleSettingsEvent.DismissEditDeadline -> {
                _state.update { it.copy(showDeadlineEditModal = false) }
            }

            VehicleSettingsEvent.EditMinimumChargeTarget -> {
                _state.update { it.copy(showMinimumChargeTargetEditModal = true) }
            }

            VehicleSettingsEvent.DismissEditMinimumChargeTarget -> {
                _state.update { it.copy(showMinimumChargeTargetEditModal = false) }
            }

            VehicleSettingsEvent.EditBatteryReserve -> {
                // Only an explicit false blocks editing. If data, deviceData or vendorEnum is
                // null, the chain yields null and the modal opens. The dialog text gets the
                // current reserve twice, with 50.0 used when it is missing.
                if (state.value.data?.deviceData?.vendorEnum?.canEditBatteryReserve == false) {
                    val errorData = ErrorData(
                        title = UiText.ResourceString(lt.solvilor.app.R.string.smart_charging_battery_reserve_edit_title),
                        description = UiText.ResourceString(
                            lt.solvilor.app.R.string.smart_charging_battery_reserve_cant_edit_desc,
                            state.value.data?.deviceData?.chargingPolicyBatteryReserve ?: 50.0,
                            state.value.data?.deviceData?.chargingPolicyBatteryReserve ?: 50.0
                        ),
                        acceptButtonTitle = UiText.ResourceString(lt.solvilor.app.R.string.action_close)
                    )
                    showError(errorData)
                } else {
                    _state.update { it.copy(showBatteryReserveEditModal = true) }
                }
            }

            VehicleSettingsEvent.DismissEditBatteryReserve -> {
                _state.update { it.copy(showBatteryReserveEditModal = false) }
            }

            // The max charge limit is never edited here; this event always shows an informational
            // dialog.
            VehicleSettingsEvent.EditMaxChargeLimit -> {
                val errorData = ErrorData(
                    title = UiText.ResourceString(lt.solvilor.app.R.string.smart_charging_edit_max_charge_limit_title),
                    description = UiText.ResourceString(lt.solvilor.app.R.string.smart_charging_edit_max_charge_limit_desc),
                    acceptButtonTitle = UiText.ResourceString(lt.solvilor.app.R.string.action_close),
                )
                showError(errorData)
            }

            VehicleSettingsEvent.OpenLocations -> {
                // The parent decides how to navigate. With the default onRootEvent the event does
                // nothing.
                onRootEvent(SmartChargingEvent.Navigate(SmartChargingNavigatePath.VehicleLocations(deviceId)))
            }

            is VehicleSettingsEvent.SetDeadline -> {
                // The state must be updated before updatePolicy, because updatePolicy reads the
                // values from _state. Reversing the order would send the previous deadline.
                viewModelScope.launch {
                    _state.update { it.copy(deadline = event.deadline) }
                    updatePolicy()
                }
            }

            is VehicleSettingsEvent.SetMinimumChargeTarget -> {
                viewModelScope.launch {
                    // The incoming value is stored as a Double, because the state field and the
                    // backend call use Doubles.
                    _state.update { it.copy(minimumChargeTarget = event.value.toDouble()) }
                    updatePolicy()
                }
            }

            is VehicleSettingsEvent.SetBatteryReserve -> {
                viewModelScope.launch {
                    // The minimum charge target has to stay above the battery reserve
                    val minimumChargeTarget = if (event.value >= _state.value.minimumChargeTarget) {
                        val errorData = ErrorData(
                            title = UiText.ResourceString(lt.solvilor.app.R.string.smart_charging_minimum_charge_target_change_title),
                            description = UiText.ResourceString(lt.solvilor.app.R.string.smart_charging_minimum_charge_target_change_desc),
                            acceptButtonTitle = UiText.ResourceString(lt.solvilor.app.R.string.action_close)
                        )
                        showError(errorData)
                        event.value + 5.0
                    } else {
                        _state.value.minimumChargeTarget
                    }

                    // Both fields are written in one update, so updatePolicy reads the new reserve
                    // together with its matching target.
                    _state.update { it.copy(minimumChargeTarget = minimumChargeTarget, batteryReserve = event.value.toDouble()) }
                    updatePolicy()
                }
            }
        }
    }

    // Sends the current deadline, target and reserve through loadData. A non-null mapped result
    // counts as success and triggers the local copy below. On a null result, state keeps the new
    // values, but deviceData is not changed.
    suspend fun updatePolicy() {
        loadData(
            backendCall = {
                mBackendService?.doEditVehicleChargingPolicy(
                    deviceId = deviceId,
                    deadline = _state.value.deadline,
                    minimumChargeTarget = _state.value.minimumChargeTarget,
                    batteryReserve = _state.value.batteryReserve
                )
            },
            mapper = { it.data as String }
        )?.let {
            // The copied values are read from _state.value, not from vm. When esaOptions is
            // missing, a default instance is created to hold them. When data or deviceData is
            // null, the null-safe copies leave them null.
            _state.update { vm ->
                vm.copy(
                    data = vm.data?.copy(
                        deviceData = vm.data.deviceData?.copy(
                            esaOptions = (vm.data.deviceData.esaOptions ?: VehicleDataEsaOptions()).copy(
                                deadline = _state.value.deadline,
                                minimumChargeTarget = _state.value.minimumChargeTarget,
                                batteryReserve = _state.value.batteryReserve,
                            )
                        )
                    )
                )
            }
        }
    }

    // Fetches fresh settings through loadData. The safe cast turns a result of any other type into
    // null, and then state stays unchanged.
    suspend fun loadViewData() {
        loadData(
            backendCall = {
                mBackendService?.doGetVehicleSettingsData(deviceId)
            },
            mapper = { it.data as? VehicleSettingsData }
        )?.let { data ->
            _state.update {
                // The fallbacks here are literal values: deadline "07:00", target 50.0, and
                // reserve from policy, then the vehicle default, then 20.0. The constructor's
                // seeding uses no such literals.
                it.copy(
                    data = data,
                    deadline = data.deviceData?.chargingPolicyDeadline ?: "07:00",
                    minimumChargeTarget = data.deviceData?.chargingPolicyMinimumChargeTarget ?: 50.0,
                    batteryReserve = data.deviceData?.chargingPolicyBatteryReserve ?: data.deviceData?.defaultBatteryReserve ?: 20.0,
                    )
            }
        }
    }
}
