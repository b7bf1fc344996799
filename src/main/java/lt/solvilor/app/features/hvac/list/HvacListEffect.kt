/*
 * One-time effects to consume: a navigation request or an error message.
 */
package lt.solvilor.app.features.hvac.list

sealed interface HvacListEffect {
    data class Navigate(val route: HvacListNavigateAction) : HvacListEffect
    data class ShowError(val message: String) : HvacListEffect
}
