/*
 * Keeps the vehicle list in a state flow and turns view events into coroutines on viewModelScope.
 * Load and refresh both run load(), which fetches vehicles, stores them in state and adds each one
 * to EnodeRepository. For a vehicle's error request, it first tries to show the intervention's
 * resolution description and otherwise falls back to a power-delivery message.
 */
package lt.solvilor.app.features.smartCharging.widget

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

import lt.solvilor.app.R
import lt.solvilor.app.core.ComposableBaseViewModel
import lt.solvilor.app.core.ErrorData
import lt.solvilor.app.core.UiText
import lt.solvilor.app.data.EnodeIntervention
import lt.solvilor.app.data.EnodeVendorType
import lt.solvilor.app.data.enode.VehicleData
import lt.solvilor.app.data.repository.EnodeRepository

class VehiclesWidgetModel(
    val enodeRepository: EnodeRepository,
    initialState: VehiclesWidgetState = VehiclesWidgetState()
) : ComposableBaseViewModel() {

    val _state: MutableStateFlow<VehiclesWidgetState> =
        MutableStateFlow(initialState)
    val state: StateFlow<VehiclesWidgetState> = _state.asStateFlow()

    /**
     * Returns at once, because each branch launches its own coroutine.
     */
    fun sendEvent(event: VehiclesWidgetViewEvent) {
        when (event) {
            is VehiclesWidgetViewEvent.RequestDataLoad -> {
                viewModelScope.launch {
                    load()
                }
            }

            is VehiclesWidgetViewEvent.RequestDataRefresh -> {
                viewModelScope.launch {
                    load()
                }
            }

            is VehiclesWidgetViewEvent.ShowFinalStateErrorDesc -> {
                viewModelScope.launch {
                    // Lookup happens only when interventionId is set; a null vendor is sent as an
                    // empty string.
                    event.vehicle.interventionId?.let { interventionId ->
                        loadData<EnodeIntervention?>(backendCall = {
                            mBackendService?.doGetInterventionData(
                                interventionId,
                                EnodeVendorType.VEHICLE,
                                event.vehicle.vendor ?: ""
                            )
                        }, mapper = { response ->
                            (response.data as? EnodeIntervention)
                        })?.resolution?.description?.let { errorDescription ->
                            showError(errorDescription)
                            // Ends the coroutine so the power-delivery fallback below cannot show
                            // a second error.
                            return@launch
                        }
                    }
                    // Reached when there is no interventionId or the lookup gave no description;
                    // nothing is shown if chargeState or its enum is null.
                    event.vehicle.chargeState?.powerDeliveryStateEnum?.let { powerDelivery->
                        showError(
                            ErrorData(
                                description = powerDelivery.getError(event.vehicle),
                                acceptButtonTitle = UiText.ResourceString(R.string.action_got_it)
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * When loadData returns null, state and repository are left unchanged. The mapper drops array
     * elements that are not VehicleData.
     */
    suspend fun load() {
        loadData<List<VehicleData>>(backendCall = {
            mBackendService?.doGetVehicles()
        }, mapper = { response ->
            (response.data as Array<*>).mapNotNull { it as? VehicleData }
        })?.let { vehicles ->
            _state.update {
                it.copy(vehicles = vehicles)
            }

            // Runs after the state update, so the UI can see the list before the repository holds
            // it.
            vehicles.forEach { enodeRepository.addVehicle(it) }

        }
    }

}
