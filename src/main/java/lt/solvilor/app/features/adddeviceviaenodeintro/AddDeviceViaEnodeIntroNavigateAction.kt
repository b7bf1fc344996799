package lt.solvilor.app.features.adddeviceviaenodeintro

sealed interface AddDeviceViaEnodeIntroNavigateAction {
    /**
     * StartLinking carries the link token fetched from the backend.
     */
    data class StartLinking(val linkToken: String) : AddDeviceViaEnodeIntroNavigateAction

    /**
     * Navigation after the device has been added.
     */
    object OnAdded : AddDeviceViaEnodeIntroNavigateAction
}
