/*
 * Shows a pager of vehicle cards from the model's state and asks the model once, on first
 * composition, to load vehicles. A card's error callback hands its vehicle to the model, whose
 * errors AppErrorAlert displays.
 */
package lt.solvilor.app.features.smartCharging.widget

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState

import lt.solvilor.app.data.enode.VehicleData
import lt.solvilor.app.design.components.AppErrorAlert
import lt.solvilor.app.ui.home.components.VehicleCardPagerEnode

@Composable
fun VehiclesWidget(viewModel: VehiclesWidgetModel, onClick: (VehicleData) -> Unit = {}) {
    val state = viewModel.state.collectAsState()


    LaunchedEffect(Unit) {
        viewModel.sendEvent(VehiclesWidgetViewEvent.RequestDataLoad)
    }

    // The pager is left out while vehicles is null or empty.
    if (state.value.vehicles.isNullOrEmpty().not()) {
        VehicleCardPagerEnode(state.value.vehicles ?: emptyList(), onClick) { _, vehicle->
            viewModel.sendEvent(VehiclesWidgetViewEvent.ShowFinalStateErrorDesc(vehicle))
        }
    }

    AppErrorAlert(viewModel)
}
