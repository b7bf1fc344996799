/*
 * Lists the navigation requests the profile UI can emit: object cases carry nothing, while data
 * class cases carry a URL, object UOID, device or widget action.
 */
package lt.solvilor.app.ui.profile

import lt.solvilor.app.data.Device
import lt.solvilor.app.service.retrofit.WidgetActionType

sealed interface ProfileNavigateAction {
    object Back : ProfileNavigateAction
    object ExternalAuth : ProfileNavigateAction
    object AddUserObject : ProfileNavigateAction
    object AddVehicle : ProfileNavigateAction
    object AddGridioVehicle : ProfileNavigateAction
    object Gridio : ProfileNavigateAction
    data class Link(val url: String) : ProfileNavigateAction
    data class UserObject(val objectUOID: Int) : ProfileNavigateAction
    /**
     * The device is nullable, so any receiver must handle a request without one.
     */
    data class SmartCharging(val device: Device?) : ProfileNavigateAction
    data class WidgetAction(val action: WidgetActionType) : ProfileNavigateAction
}
