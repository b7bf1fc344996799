/*
 * Suspends the caller for 100 ms, then emits an IntegrateVendor navigation effect through the view
 * model's effect flow.
 */
package lt.solvilor.app.features.hvac.list

import kotlinx.coroutines.delay

internal suspend fun HvacListViewModel.navigateToIntegrateVendor() {
    delay(100L)
    _effects.emit(HvacListEffect.Navigate(HvacListNavigateAction.IntegrateVendor))
}
