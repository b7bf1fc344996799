/*
 * Immutable state holding a loading flag and two alert flags, all false by default.
 */
package lt.solvilor.app.ui.profile.addEquipment

data class AddEquipmentState(
    val isLoading: Boolean = false,

    val showCantAddInverterAlert: Boolean = false,
    val showChangeInverterAlert: Boolean = false
)
