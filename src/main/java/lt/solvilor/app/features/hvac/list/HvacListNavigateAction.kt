/*
 * Destinations an effect can request: one item's screen by id and title, vendor integration, or
 * back.
 */
package lt.solvilor.app.features.hvac.list

sealed interface HvacListNavigateAction {
    data class HvacScreen(val id: String, val title: String) : HvacListNavigateAction
    object IntegrateVendor : HvacListNavigateAction
    object Back : HvacListNavigateAction
}
