/*
 * Builds a Compose navigation graph for one home solar power system, with a "home" screen and an
 * "info/{inverterId}" screen. The home screen reports navigation actions, and this function routes
 * each one to a caller callback, an external activity, a browser intent or the info route. Vendor
 * integration runs through an activity-result launcher whose outcome goes back into the shared
 * view model, either as a refresh or as a Back effect. The info screen gets its own view model,
 * built from the parent's uoid and the route argument.
 */
package lt.solvilor.app.features.inverter.homesolarpowersystem

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import kotlinx.coroutines.flow.update
import lt.solvilor.app.data.EnodeVendorType
import lt.solvilor.app.features.adddeviceviaenodeintro.AddDeviceViaEnodeIntroActivity
import lt.solvilor.app.features.inverter.homesolarpowersystem.info.HomeSolarPowerSystemInfoNavigateAction
import lt.solvilor.app.features.inverter.homesolarpowersystem.info.HomeSolarPowerSystemInfoScreen
import lt.solvilor.app.features.inverter.homesolarpowersystem.info.HomeSolarPowerSystemInfoViewModel
import lt.solvilor.app.features.inverter.homesolarpowersystem.statistics.HomePowerPlantSystemUsageActivity
import lt.solvilor.app.service.retrofit.WidgetActionType

/**
 * Both callbacks default to doing nothing, so a caller that omits them leaves Back and inverter
 * deletion without visible effect.
 */
@Composable
fun HomeSolarPowerSystemNavigator(
    navController: NavHostController,
    viewModel: HomeSolarPowerSystemViewModel,
    onInverterDeleted: () -> Unit = {},
    onBack: () -> Unit = {}
) {
    // The context is read once per composition and used for intents, activity starts and building
    // the info view model.
    val context = LocalContext.current
    // A successful vendor integration triggers a refresh that loads as the first load does. Any
    // other result code, including the user cancelling, emits Back, so this screen closes too.
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Show the first-load state while the newly integrated inverters are fetched and offered
            viewModel._state.update { it.copy(isFirstLoad = true) }
            viewModel.onEvent(HomeSolarPowerSystemEvent.RefreshRequested)
        } else {
            viewModel._effects.tryEmit(
                HomeSolarPowerSystemEffect.Navigate(HomeSolarPowerSystemNavigateAction.Back)
            )
        }
    }
    // "home" is the root, and the info route is pushed on top of it, so popping the info screen
    // always lands back on home.
    NavHost(navController = navController, startDestination = "home") {
        composable("home") {
            HomeSolarPowerSystemScreen(viewModel) { action ->
                when (action) {
                    HomeSolarPowerSystemNavigateAction.Back -> onBack()
                    HomeSolarPowerSystemNavigateAction.BackOnInverterDeleted -> onInverterDeleted()
                    // This goes through the launcher rather than startActivity, so the integration
                    // result reaches the callback above.
                    HomeSolarPowerSystemNavigateAction.IntegrateVendor -> launcher.launch(
                        AddDeviceViaEnodeIntroActivity.createIntent(
                            context,
                            viewModel.uoid,
                            EnodeVendorType.INVERTER
                        )
                    )

                    // Statistics need a loaded inverter; while it is null the action is silently
                    // dropped. The title is null when the state holds no user object.
                    HomeSolarPowerSystemNavigateAction.Statistics -> {
                        val inverter = viewModel.inverter
                        if (inverter != null) {
                            HomePowerPlantSystemUsageActivity.start(
                                context,
                                viewModel.uoid.toString(),
                                inverter.id,
                                viewModel.state.value.userObject?.formatNameTitle(context)
                            )
                        }
                    }

                    is HomeSolarPowerSystemNavigateAction.WidgetAction -> when (action.actionType) {
                        WidgetActionType.LINK -> {
                            val url = action.url
                            // Null or blank URLs are ignored, so a widget without a link does
                            // nothing.
                            if (!url.isNullOrBlank()) {
                                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                            }
                        }

                        // For an inverter with id "42" this navigates to "info/42", which matches
                        // the route pattern below and puts "42" into the inverterId argument.
                        WidgetActionType.HOME_POWER_PLANT_INFO -> {
                            val inverterId = viewModel.inverter?.id
                            if (inverterId != null) {
                                navController.navigate("info/$inverterId")
                            }
                        }

                        else -> {}
                    }
                }
            }
        }

        // An offset equal to the full width makes the info screen slide in from the right edge and
        // slide back out the same way.
        composable(
            "info/{inverterId}",
            arguments = listOf(navArgument("inverterId") { type = NavType.StringType }),
            enterTransition = {
                slideInHorizontally(
                    initialOffsetX = { it },
                )
            },
            exitTransition = {
                slideOutHorizontally(
                    targetOffsetX = { it },
                )
            },
        ) { backStackEntry ->
            val inverterId = backStackEntry.arguments?.getString("inverterId") ?: ""
            // Keying on inverterId keeps one info view model across recompositions of the same
            // entry and builds a fresh one when the id changes; a missing argument becomes an
            // empty id.
            val infoViewModel = remember(inverterId) {
                HomeSolarPowerSystemInfoViewModel(viewModel.uoid.toString(), inverterId, context)
            }

            // The info screen's Back only pops this graph's stack and does not call the outer
            // onBack. Its link URL comes from the info view model's urlString, not from the
            // action.
            HomeSolarPowerSystemInfoScreen(
                viewModel = infoViewModel,
                onNavigateAction = { action ->
                    when (action) {
                        is HomeSolarPowerSystemInfoNavigateAction.WidgetAction -> when (action.actionType) {
                            WidgetActionType.LINK -> {
                                val url = infoViewModel.urlString
                                if (!url.isNullOrBlank()) {
                                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                                }
                            }

                            else -> {}
                        }
                    }
                },
                onBack = {
                    navController.popBackStack()
                },
            )
        }
    }
}
