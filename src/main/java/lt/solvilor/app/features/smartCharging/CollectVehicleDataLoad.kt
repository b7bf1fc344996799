package lt.solvilor.app.features.smartCharging

import lt.solvilor.app.features.smartCharging.view.vehicle.VehicleViewModel

// Suspends for as long as the caller's scope lives, since the root event flow never completes.
internal suspend fun collectVehicleDataLoad(
    rootViewModel: SmartChargingViewModel,
    viewModel: VehicleViewModel
) {
    // Each call builds its own collector; cancelling the calling scope stops forwarding.
    rootViewModel.event.collect(VehicleDataLoadCollector(viewModel))
}
