/*
 * Enumerates user actions on the add-equipment screen: setting a user object, closing either of
 * two inverter alerts, tapping one of three add buttons, or going back.
 */
package lt.solvilor.app.ui.profile.addEquipment

import lt.solvilor.app.data.UserObjectData

sealed interface AddEquipmentEvent {
    /**
     * The id field holds a whole UserObjectData, which may be null.
     */
    data class SetUserObject(val id: UserObjectData?) : AddEquipmentEvent
    object CloseCantAddInverterAlert : AddEquipmentEvent

    object CloseChangeInverterAlert : AddEquipmentEvent

    object AddInverterTapped : AddEquipmentEvent

    object AddHvacTapped : AddEquipmentEvent

    object AddChargerTapped : AddEquipmentEvent

    object NavigateBack : AddEquipmentEvent
}
