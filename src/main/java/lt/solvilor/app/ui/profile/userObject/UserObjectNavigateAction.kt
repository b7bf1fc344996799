/*
 * Describes each navigation target as a sealed type: six cases carry the user object for the
 * destination, and three are singletons with no payload.
 */
package lt.solvilor.app.ui.profile.userObject

import lt.solvilor.app.data.UserObjectData

sealed interface UserObjectNavigateAction {
    data class OpenHomeSolarPowerSystem(val userObject: UserObjectData) : UserObjectNavigateAction
    data class AddInverter(val userObject: UserObjectData) : UserObjectNavigateAction
    data class AddDevice(val userObject: UserObjectData) : UserObjectNavigateAction
    data class OpenHomeHvacs(val userObject: UserObjectData) : UserObjectNavigateAction
    data class OpenSmartCharging(val userObject: UserObjectData) : UserObjectNavigateAction
    /**
     * Needs both the object and the charger's String id, which matches the id type of the
     * OpenCharger event.
     */
    data class OpenSmartChargingCharger(val userObject: UserObjectData, val id: String) : UserObjectNavigateAction
    object ObjectSurvey : UserObjectNavigateAction
    object Usage : UserObjectNavigateAction
    object Back : UserObjectNavigateAction
}
