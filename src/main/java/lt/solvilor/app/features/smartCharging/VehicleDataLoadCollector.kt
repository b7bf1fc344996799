/*
 * Relays root data-load requests to the vehicle view model, translating each root RequestDataLoad
 * into the vehicle screen's own RequestDataLoad event.
 */
package lt.solvilor.app.features.smartCharging

import kotlinx.coroutines.flow.FlowCollector
import lt.solvilor.app.features.smartCharging.view.vehicle.VehicleViewEvent
import lt.solvilor.app.features.smartCharging.view.vehicle.VehicleViewModel

internal class VehicleDataLoadCollector(
    private val viewModel: VehicleViewModel
) : FlowCollector<SmartChargingEvent> {

    /**
     * Other event types are ignored.
     */
    override suspend fun emit(value: SmartChargingEvent) {
        (value as? SmartChargingEvent.RequestDataLoad)?.let {
            viewModel.sendEvent(VehicleViewEvent.RequestDataLoad)
        }
    }
}
