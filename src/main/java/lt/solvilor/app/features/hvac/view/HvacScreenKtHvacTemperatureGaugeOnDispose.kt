package lt.solvilor.app.features.hvac.view

import androidx.compose.runtime.DisposableEffectResult

/**
 * Sends [HvacEvent.CleanUp] to the view model when the temperature gauge effect is disposed.
 */
class HvacScreenKtHvacTemperatureGaugeOnDispose(private val viewModel: HvacViewModel) : DisposableEffectResult {
    /**
     * Compose calls this when the effect leaves composition or its keys change.
     */
    override fun dispose() {
        viewModel.sendEvent(HvacEvent.CleanUp)
    }
}
