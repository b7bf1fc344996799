/*
 * Holds the device, if any, whose info modal should be shown.
 */
package lt.solvilor.app.ui.disag.models

data class DevicesState (
    val device: DisagViewModel.DeviceInfo? = null,
)
