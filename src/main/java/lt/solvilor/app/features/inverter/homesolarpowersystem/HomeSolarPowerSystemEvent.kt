/*
 * Closed set of inputs the home solar power system screen can receive: taps, lifecycle and refresh
 * signals, and paired open/close events for a popup menu, device selection and a delete-inverter
 * alert. Because it is sealed, a `when` over it can be exhaustive without an else branch.
 */
package lt.solvilor.app.features.inverter.homesolarpowersystem

import lt.solvilor.app.data.CoreDeviceDTO
import lt.solvilor.app.service.retrofit.WidgetActionType

sealed interface HomeSolarPowerSystemEvent {
    data class WidgetTapped(
        val actionType: WidgetActionType,
        val url: String,
    ) : HomeSolarPowerSystemEvent

    object ErrorBadgeTapped : HomeSolarPowerSystemEvent

    object ErrorModalDismissed : HomeSolarPowerSystemEvent

    object RefreshRequested : HomeSolarPowerSystemEvent

    object Appeared : HomeSolarPowerSystemEvent

    object StatisticsTapped : HomeSolarPowerSystemEvent

    object OpenPopupMenu : HomeSolarPowerSystemEvent

    object ClosePopupMenu : HomeSolarPowerSystemEvent

    /**
     * Devices default to null, so device selection can be opened without supplying a list.
     */
    data class OpenDeviceSelection(val devices: List<CoreDeviceDTO>? = null) : HomeSolarPowerSystemEvent

    object CloseDeviceSelection : HomeSolarPowerSystemEvent

    object OpenDeleteInverterAlert : HomeSolarPowerSystemEvent

    object CloseDeleteInverterAlert : HomeSolarPowerSystemEvent

    object DeleteInverterTapped : HomeSolarPowerSystemEvent
}
