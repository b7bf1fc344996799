/*
 * Relays root data-load requests to the home view model, translating each root RequestDataLoad
 * into the home screen's own RequestDataLoad event.
 */
package lt.solvilor.app.features.smartCharging

import kotlinx.coroutines.flow.FlowCollector
import lt.solvilor.app.features.smartCharging.home.SmartChargingHomeEvent
import lt.solvilor.app.features.smartCharging.home.SmartChargingHomeViewModel

internal class HomeDataLoadCollector(
    private val viewModel: SmartChargingHomeViewModel
) : FlowCollector<SmartChargingEvent> {

    /**
     * Any other event type is dropped without effect.
     */
    override suspend fun emit(value: SmartChargingEvent) {
        (value as? SmartChargingEvent.RequestDataLoad)?.let {
            viewModel.sendEvent(SmartChargingHomeEvent.RequestDataLoad)
        }
    }
}
