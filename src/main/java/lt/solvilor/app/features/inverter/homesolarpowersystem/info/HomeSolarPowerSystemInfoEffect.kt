/*
 * One-off outputs of the info screen: either a navigation request wrapping an action, or an error
 * message to show.
 */
package lt.solvilor.app.features.inverter.homesolarpowersystem.info

sealed interface HomeSolarPowerSystemInfoEffect {
    data class Navigate(
        val route: HomeSolarPowerSystemInfoNavigateAction
    ) : HomeSolarPowerSystemInfoEffect

    data class ShowError(val message: String) : HomeSolarPowerSystemInfoEffect
}
