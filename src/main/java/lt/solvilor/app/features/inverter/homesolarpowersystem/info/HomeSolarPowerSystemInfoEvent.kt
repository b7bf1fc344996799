/*
 * Inputs the info screen sends: it appeared, a refresh was asked for, or a widget was tapped,
 * which carries its action type and URL.
 */
package lt.solvilor.app.features.inverter.homesolarpowersystem.info

import lt.solvilor.app.service.retrofit.WidgetActionType

sealed interface HomeSolarPowerSystemInfoEvent {
    object Appeared : HomeSolarPowerSystemInfoEvent
    object RefreshRequested : HomeSolarPowerSystemInfoEvent
    data class WidgetTapped(
        val actionType: WidgetActionType,
        val url: String,
    ) : HomeSolarPowerSystemInfoEvent
}
