/*
 * Collector that accepts UiEvent values and discards them, so collecting with it only drains the
 * flow.
 */
package lt.solvilor.app.ui.profile.userObject

import kotlinx.coroutines.flow.FlowCollector

internal object UserObjectUiEventCollector : FlowCollector<UserObjectViewModel.UiEvent> {
    override suspend fun emit(value: UserObjectViewModel.UiEvent) {
        // UI events are ignored here.
    }
}
