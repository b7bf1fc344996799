/*
 * The two UI events that the intro view model's onEvent dispatches on.
 */
package lt.solvilor.app.features.adddeviceviaenodeintro

sealed interface AddDeviceViaEnodeIntroEvent {
    object AddDeviceTapped : AddDeviceViaEnodeIntroEvent
    object LinkingSucceeded : AddDeviceViaEnodeIntroEvent
}
