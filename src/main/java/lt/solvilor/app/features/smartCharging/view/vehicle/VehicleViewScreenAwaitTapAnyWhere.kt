/*
 * Loops forever over pointer events in the Initial pass, before children see them, and emits a
 * tap-anywhere event for each press.
 */
package lt.solvilor.app.features.smartCharging.view.vehicle

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.changedToDown
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

suspend fun AwaitPointerEventScope.awaitTapAnyWhere(appScope: CoroutineScope, viewModel: VehicleViewModel) {
    while (true) {
        val event = awaitPointerEvent(PointerEventPass.Initial)
        if (event.changes.any { it.changedToDown() }) {
            // Launching keeps the pointer loop from suspending on emit; nothing is consumed, so
            // children still receive the press.
            appScope.launch { viewModel.emitTapAnyWhere() }
        }
    }
}
