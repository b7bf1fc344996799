/*
 * Turns disclaimer-screen events for vehicle deviceId into actions. Help is passed up to the
 * parent smart-charging flow through onRootEvent. Enabling the policy reads the vehicle from
 * EnodeRepository, sends its stored charging settings to the backend through the inherited
 * loadData, then calls onFinish.
 */
package lt.solvilor.app.features.smartCharging.disclaimer

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import lt.solvilor.app.core.ComposableBaseViewModel
import lt.solvilor.app.data.enode.VehicleChargingPolicy
import lt.solvilor.app.data.repository.EnodeRepository
import lt.solvilor.app.features.smartCharging.SmartChargingEvent

class DisclaimerViewModel(
    val deviceId: String,
    val enodeRepository: EnodeRepository = EnodeRepository(),
    val onRootEvent: (SmartChargingEvent) -> Unit = {},
    val onFinish: (() -> Unit)? = null
) : ComposableBaseViewModel() {
    private val _state = MutableStateFlow(DisclaimerState())
    val state: StateFlow<DisclaimerState> = _state.asStateFlow()

    fun sendEvent(event: DisclaimerEvent) {
        when (event) {
            is DisclaimerEvent.OpenHelp -> viewModelScope.launch { onRootEvent(SmartChargingEvent.OpenHelp) }
            DisclaimerEvent.EnableVehicleSmartChargingPolicy -> viewModelScope.launch {
                // If the repository has no vehicle for deviceId, the coroutine ends here, so there
                // is no backend call and onFinish is not called.
                val vehicle = enodeRepository.getVehicle(deviceId) ?: return@launch

                // The deadline, minimum charge target and battery reserve come from the fetched
                // vehicle. The mapper keeps only VehicleChargingPolicy items from a list response
                // and gives null when data is not a list.
                loadData(
                    backendCall = {
                        mBackendService?.doEnableVehicleChargingPolicy(
                            deviceId,
                            vehicle.chargingPolicyDeadline,
                            vehicle.chargingPolicyMinimumChargeTarget,
                            vehicle.defaultBatteryReserve
                        )
                    },
                    mapper = { res ->
                        (res.data as? List<*>)?.filterIsInstance<VehicleChargingPolicy>()
                    }
                )?.let {
                    // Runs only when loadData returns a non-null result; onFinish may itself be
                    // null.
                    onFinish?.invoke()
                }
            }
        }
    }
}
