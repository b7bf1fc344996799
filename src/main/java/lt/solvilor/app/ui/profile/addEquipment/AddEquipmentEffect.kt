/*
 * Defines one-off outcomes for the add-equipment screen: a navigation target or an error message.
 */
package lt.solvilor.app.ui.profile.addEquipment

sealed interface AddEquipmentEffect {
    data class Navigate(val route: AddEquipmentNavigateAction) : AddEquipmentEffect
    data class ShowError(val message: String) : AddEquipmentEffect
}
