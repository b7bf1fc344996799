/*
 * One-shot effects the intro view model can send to the UI: a navigation request, an added signal,
 * or an error message.
 */
package lt.solvilor.app.features.adddeviceviaenodeintro

sealed interface AddDeviceViaEnodeIntroEffect {
    data class Navigate(val route: AddDeviceViaEnodeIntroNavigateAction) : AddDeviceViaEnodeIntroEffect

    /**
     * Signals that the device has been added.
     */
    object OnAdded : AddDeviceViaEnodeIntroEffect

    data class ShowError(val message: String) : AddDeviceViaEnodeIntroEffect
}
