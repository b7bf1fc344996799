package lt.solvilor.app.features.smartCharging

import lt.solvilor.app.features.smartCharging.home.SmartChargingHomeViewModel

// Suspends for as long as the caller's scope lives, since the root event flow never completes.
internal suspend fun collectHomeDataLoad(
    rootViewModel: SmartChargingViewModel,
    viewModel: SmartChargingHomeViewModel
) {
    // Each call builds its own collector; cancelling the calling scope stops forwarding.
    rootViewModel.event.collect(HomeDataLoadCollector(viewModel))
}
