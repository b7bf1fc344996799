/*
 * Lists every action the profile screen can raise. Actions with no data are singleton objects, and
 * the rest are data classes carrying their value.
 */
package lt.solvilor.app.ui.profile

import lt.solvilor.app.data.Device
import lt.solvilor.app.service.retrofit.WidgetActionType

/**
 * Because the interface is sealed, a when expression over these events can cover every case
 * without an else branch.
 */
sealed interface ProfileScreenEvent {
    object DismissLogOut : ProfileScreenEvent
    object ConfirmLogOut : ProfileScreenEvent
    object LogOutClick : ProfileScreenEvent

    object DismissDeleteProfile : ProfileScreenEvent
    object ConfirmDeleteProfile : ProfileScreenEvent
    object DeleteProfileClick : ProfileScreenEvent

    object DismissChangeProfileImageModal : ProfileScreenEvent
    /**
     * Carries the chosen image name as a plain string.
     */
    data class SaveProfileImage(val name: String) : ProfileScreenEvent
    object ChangeProfileImage : ProfileScreenEvent

    object NavigateBack : ProfileScreenEvent
    object NavigateToGridio : ProfileScreenEvent
    data class NavigateToSmartCharging(val device: Device) : ProfileScreenEvent

    object HideObjectPendingAlert : ProfileScreenEvent
    object ShowObjectPendingAlert : ProfileScreenEvent
    object AddVehicleClick : ProfileScreenEvent
    object AddGridioVehicleClick : ProfileScreenEvent
    object AddUserObjectClick : ProfileScreenEvent
    /**
     * Identifies the user object by its integer id only.
     */
    data class NavigateToUserObject(val objectId: Int) : ProfileScreenEvent
    object AuthenticateProfile : ProfileScreenEvent

    /**
     * Wraps a WidgetActionType, so one event covers every widget action instead of one object per
     * action.
     */
    data class WidgetAction(val action: WidgetActionType) : ProfileScreenEvent
}
