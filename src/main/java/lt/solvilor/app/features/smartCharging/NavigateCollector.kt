/*
 * Turns root Navigate events into navigation calls, resolving the target route from the event's
 * path; other events are ignored.
 */
package lt.solvilor.app.features.smartCharging

import androidx.navigation.NavHostController
import kotlinx.coroutines.flow.FlowCollector

private class NavigateCollector(
    private val navController: NavHostController
) : FlowCollector<SmartChargingEvent> {

    override suspend fun emit(value: SmartChargingEvent) {
        (value as? SmartChargingEvent.Navigate)?.let {
            navController.navigate(it.path.path()) {}
        }
    }
}
