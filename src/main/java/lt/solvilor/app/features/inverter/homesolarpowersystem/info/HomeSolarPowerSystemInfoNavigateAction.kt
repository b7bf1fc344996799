/*
 * Navigation targets for the info screen; the one case keeps a tapped widget's action type but not
 * its URL.
 */
package lt.solvilor.app.features.inverter.homesolarpowersystem.info

import lt.solvilor.app.service.retrofit.WidgetActionType

sealed interface HomeSolarPowerSystemInfoNavigateAction {
    data class WidgetAction(val actionType: WidgetActionType) : HomeSolarPowerSystemInfoNavigateAction
}
