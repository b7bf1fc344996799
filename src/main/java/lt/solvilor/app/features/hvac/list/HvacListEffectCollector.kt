/*
 * Dispatches each emitted effect to one of two callbacks, so an effect flow can be collected
 * straight into navigation and error handling.
 */
package lt.solvilor.app.features.hvac.list

import kotlinx.coroutines.flow.FlowCollector

internal class HvacListEffectCollector(
    private val onNavigateAction: (HvacListNavigateAction) -> Unit,
    private val onShowError: (String) -> Unit,
) : FlowCollector<HvacListEffect> {
    override suspend fun emit(value: HvacListEffect) {
        // The when covers every subtype of the sealed interface, so adding an effect breaks
        // compilation here until it is handled.
        when (value) {
            is HvacListEffect.Navigate -> onNavigateAction(value.route)
            is HvacListEffect.ShowError -> onShowError(value.message)
        }
    }
}
