/*
 * Names the destinations the add-equipment screen can leave for: three add flows, each with a
 * non-null user object, and back.
 */
package lt.solvilor.app.ui.profile.addEquipment

import lt.solvilor.app.data.UserObjectData

sealed interface AddEquipmentNavigateAction {
    data class AddInverter(val userObject: UserObjectData) : AddEquipmentNavigateAction

    data class AddHvac(val userObject: UserObjectData) : AddEquipmentNavigateAction

    data class AddCharger(val userObject: UserObjectData) : AddEquipmentNavigateAction

    object Back : AddEquipmentNavigateAction
}
