/*
 * Builds a navigation graph of notification settings with a main settings screen and two detail
 * screens for price change and smart charging settings. The caller chooses the start route and
 * owns the controller. Back on the main screen, or on a detail screen that is the start route,
 * calls onFinishActivity; back on other screens pops the graph. Every screen forwards its scroll
 * value to onScroll.
 */
package lt.solvilor.app.ui.notificationsettings

import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import lt.solvilor.app.ui.notificationsettings.prices.PriceChangeSettingsScreen
import lt.solvilor.app.ui.notificationsettings.smartCharging.SmartChargingChangeSettingsScreen

@Composable
fun NotificationsNavigator(
    startRoute: NotificationSettingsNavigatePath = NotificationSettingsNavigatePath.NotificationsSettings,
    navController: NavHostController,
    onFinishActivity: () -> Unit = {},
    onScroll: (Int) -> Unit = {}
) {
    // startRoute.route only resolves if it equals one of the three routes registered below.
    NavHost(navController, startDestination = startRoute.route) {
        composable(NotificationSettingsNavigatePath.NotificationsSettings.route) {
            // onNavigate navigates to the route of whichever path the screen passes, and back here
            // always finishes the activity.
            NotificationSettingsScreen(
                navController = navController,
                onBackClick = { onFinishActivity() },
                onNavigate = { navController.navigate(it.route) },
                onScroll = onScroll
            )
        }

        // A full-width offset ({ it }) makes the screen enter from the right edge and leave toward
        // it.
        composable(
            route = NotificationSettingsNavigatePath.PriceChangeSettings.route,
            enterTransition = { slideInHorizontally(initialOffsetX = { it }) },
            exitTransition = { slideOutHorizontally(targetOffsetX = { it }) }
        ) {
            PriceChangeSettingsScreen(
                onBackClick = {
                    // Closing the start screen leaves the activity; otherwise go back within the graph
                    if (startRoute == NotificationSettingsNavigatePath.PriceChangeSettings) {
                        onFinishActivity()
                    } else {
                        // When this screen was opened from the main screen, popping returns there.
                        navController.popBackStack()
                    }
                },
                onScroll = onScroll
            )
        }
        composable(
            route = NotificationSettingsNavigatePath.SmartChargingChangeSettings.route,
            enterTransition = { slideInHorizontally(initialOffsetX = { it }) },
            exitTransition = { slideOutHorizontally(targetOffsetX = { it }) }
        ) {
            // Uses the same back rule as the price screen: it finishes only when it is the start
            // route.
            SmartChargingChangeSettingsScreen(
                onBackClick = {
                    if (startRoute == NotificationSettingsNavigatePath.SmartChargingChangeSettings) {
                        onFinishActivity()
                    } else {
                        navController.popBackStack()
                    }
                },
                onScroll = onScroll
            )
        }
    }
}
