/*
 * A sealed set of two effects: an error message to show, or a navigation route.
 */
package lt.solvilor.app.features.inverter.homesolarpowersystem

sealed interface HomeSolarPowerSystemEffect {

    data class ShowError(val message: String) : HomeSolarPowerSystemEffect

    data class Navigate(val route: HomeSolarPowerSystemNavigateAction) : HomeSolarPowerSystemEffect
}
