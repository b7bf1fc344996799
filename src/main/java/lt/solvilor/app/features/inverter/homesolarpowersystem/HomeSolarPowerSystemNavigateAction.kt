/*
 * Closed set of navigation targets the screen can request, which a `when` can match exhaustively.
 */
package lt.solvilor.app.features.inverter.homesolarpowersystem

import lt.solvilor.app.service.retrofit.WidgetActionType

sealed interface HomeSolarPowerSystemNavigateAction {

    object Statistics : HomeSolarPowerSystemNavigateAction

    /**
     * Url is optional here and defaults to null, unlike the required url on WidgetTapped.
     */
    data class WidgetAction(
        val actionType: WidgetActionType,
        val url: String? = null,
    ) : HomeSolarPowerSystemNavigateAction

    object Back : HomeSolarPowerSystemNavigateAction

    object BackOnInverterDeleted : HomeSolarPowerSystemNavigateAction

    object IntegrateVendor : HomeSolarPowerSystemNavigateAction
}
