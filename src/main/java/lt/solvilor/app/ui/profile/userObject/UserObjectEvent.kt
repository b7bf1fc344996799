/*
 * Lists every input the user object screen can raise as one sealed type, so the compiler checks a
 * when over it for completeness. Cases without data are singleton objects, and cases with data are
 * data classes compared by value.
 */
package lt.solvilor.app.ui.profile.userObject

import lt.solvilor.app.data.UserRemoteObjectData

sealed interface UserObjectEvent {
    object NavigateBack : UserObjectEvent
    object OpenChargers : UserObjectEvent
    object OpenHvacs : UserObjectEvent
    object OpenUsageFromWidget : UserObjectEvent
    /**
     * Unlike the usage widget event, this one carries the remote object data with it.
     */
    data class OpenHomePowerPlantFromWidget(val remoteObject: UserRemoteObjectData) : UserObjectEvent
    data class SetUserObjectId(val id: Int) : UserObjectEvent
    data class OpenCharger(val id: String) : UserObjectEvent
    object AddInverter : UserObjectEvent
    object AddDevice : UserObjectEvent
    object DeleteUserObject : UserObjectEvent
    object OpenObjectMenu : UserObjectEvent
    object DismissObjectMenu : UserObjectEvent
    object DismissWarningMessage : UserObjectEvent
    object AddObjectInfoClick : UserObjectEvent
    object OpenObjectNameEditModal : UserObjectEvent
    object DismissObjectNameEditModal : UserObjectEvent
    data class UpdateObjectTitle(val title: String) : UserObjectEvent
    object NavigateToObjectSurvey : UserObjectEvent
    object DismissDeleteObjectDialog : UserObjectEvent
    object ConfirmDeleteObjectDialog : UserObjectEvent
}
