/*
 * Builds the Smart Charging navigation graph in Jetpack Compose and connects a root view model's
 * event stream to the NavController. SmartChargingNavigator starts one collector on
 * rootViewModel.event that turns each Navigate event into a navigate call. It then gives NavHost a
 * builder from sceneNavigatorBuilder, which registers one destination per route. Parameterised
 * destinations read deviceId, and for the disclaimer also vendorType, from their back-stack
 * arguments and remember a screen view model keyed on them; most also receive the root's
 * dispatchEvent, so screens can request navigation through the same collector. Every route except
 * home slides in from the right going forward and out to the right on pop.
 */
package lt.solvilor.app.features.smartCharging

import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable

import lt.solvilor.app.data.EnodeVendorType
import lt.solvilor.app.data.repository.EnodeRepository
import lt.solvilor.app.features.smartCharging.disclaimer.DisclaimerViewModel
import lt.solvilor.app.features.smartCharging.home.SmartChargingHomeScreen
import lt.solvilor.app.features.smartCharging.home.SmartChargingHomeViewModel
import lt.solvilor.app.features.smartCharging.info.charger.ChargerInfoScreen
import lt.solvilor.app.features.smartCharging.info.charger.ChargerInfoViewModel
import lt.solvilor.app.features.smartCharging.info.vehicle.VehicleInfoScreen
import lt.solvilor.app.features.smartCharging.info.vehicle.VehicleInfoViewModel
import lt.solvilor.app.features.smartCharging.locations.add.LocationsAddScreen
import lt.solvilor.app.features.smartCharging.locations.add.LocationsAddViewModel
import lt.solvilor.app.features.smartCharging.locations.setup.charger.ChargerLocationsSetupScreen
import lt.solvilor.app.features.smartCharging.locations.setup.charger.ChargerLocationsSetupViewModel
import lt.solvilor.app.features.smartCharging.locations.setup.vehicle.VehicleLocationsSetupScreen
import lt.solvilor.app.features.smartCharging.locations.setup.vehicle.VehicleLocationsSetupViewModel
import lt.solvilor.app.features.smartCharging.locations.view.LocationsScreen
import lt.solvilor.app.features.smartCharging.locations.view.LocationsViewModel
import lt.solvilor.app.features.smartCharging.locationsSetup.DisclaimerScreen
import lt.solvilor.app.features.smartCharging.settings.vehicle.VehicleSettingsModel
import lt.solvilor.app.features.smartCharging.settings.vehicle.VehicleSettingsScreen
import lt.solvilor.app.features.smartCharging.statistics.vehicle.VehicleStatisticsScreen
import lt.solvilor.app.features.smartCharging.statistics.vehicle.VehicleStatisticsViewModel
import lt.solvilor.app.features.smartCharging.view.charger.ChargerViewModel
import lt.solvilor.app.features.smartCharging.view.charger.ChargerViewScreen
import lt.solvilor.app.features.smartCharging.view.vehicle.VehicleViewModel
import lt.solvilor.app.features.smartCharging.view.vehicle.VehicleViewScreen

/**
 * Navigation host for all Smart Charging journeys.
 *
 * Owns the NavHost itself plus a single [LaunchedEffect] that collects navigation events
 * from [rootViewModel] and translates them into NavHost calls.
 */
@Composable
fun SmartChargingNavigator(
    navController: NavHostController,
    rootViewModel: SmartChargingViewModel,
    enodeRepository: EnodeRepository,
    startDestination: String = "home",
    onBack: () -> Unit = {},
) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()

    // Keyed on Unit, so the collector starts once when SmartChargingNavigator enters composition
    // and runs until it leaves. A different rootViewModel or navController passed in on
    // recomposition is not picked up by it. Only Navigate events are acted on here; any other
    // event is ignored. Each Navigate pushes a new entry with no single-top or pop options, so two
    // identical events stack two copies of the screen.
    LaunchedEffect(Unit) {
        rootViewModel.event.collect { event ->
            if (event is SmartChargingEvent.Navigate) {
                // path() must yield a concrete route matching one of the patterns registered
                // below. For example, a string shaped like vehicle/abc fills vehicle/{deviceId}
                // with deviceId = abc. A string that matches no pattern makes navigate throw.
                navController.navigate(event.path.path())
            }
        }
    }

    // Remembering the builder on these four inputs passes NavHost the same lambda instance across
    // recompositions, so the graph is rebuilt only when one of them changes. startDestination is
    // not a key because NavHost takes it directly.
    val sceneNavigatorBuilder = remember(rootViewModel, enodeRepository, navController, onBack) {
        sceneNavigatorBuilder(
            rootViewModel = rootViewModel,
            enodeRepository = enodeRepository,
            navController = navController,
            onBack = onBack,
        )
    }

    // startDestination must equal one of the registered routes. The default, home, matches the
    // first destination, which has no arguments and uses NavHost's default transitions.
    NavHost(
        navController = navController,
        startDestination = startDestination,
        builder = sceneNavigatorBuilder,
    )
}

/**
 * Route strings here must match the route each SmartChargingNavigatePath produces, because
 * Navigate events are turned into navigate(event.path.path()) calls.
 */
private fun sceneNavigatorBuilder(
    rootViewModel: SmartChargingViewModel,
    enodeRepository: EnodeRepository,
    navController: NavHostController,
    onBack: () -> Unit,
): NavGraphBuilder.() -> Unit = {
        composable("home") {
            // Keyed on uoid only. A new enodeRepository passed in later does not replace this view
            // model until uoid changes or the destination is composed anew.
            val homeViewModel = remember(rootViewModel.uoid) {
                SmartChargingHomeViewModel(
                    uoid = rootViewModel.uoid,
                    enodeRepository = enodeRepository,
                    onRootEvent = rootViewModel::dispatchEvent,
                )
            }

            // Starts whenever the home destination is composed and is cancelled when it leaves.
            // collectHomeDataLoad, which receives both the root and home view models, therefore
            // runs again after the setup and disclaimer flows replace the home entry.
            LaunchedEffect(Unit) {
                collectHomeDataLoad(rootViewModel, homeViewModel)
            }

            SmartChargingHomeScreen(viewModel = homeViewModel)
        }

        composable(
            route = "vehicle/{deviceId}",
            arguments = SmartChargingNavigatePath.Vehicle.arguments,
            enterTransition = { slideInHorizontally(initialOffsetX = { it }) },
            exitTransition = { slideOutHorizontally(targetOffsetX = { -it }) },
            popEnterTransition = { slideInHorizontally(initialOffsetX = { -it }) },
            popExitTransition = { slideOutHorizontally(targetOffsetX = { it }) }
        ) { backStackEntry ->
            val deviceId = backStackEntry.arguments?.getString("deviceId").orEmpty()
            // Only deviceId is a key, so the same VehicleViewModel is kept across recompositions
            // while this destination stays composed. A missing argument yields an empty string
            // through orEmpty, so construction never receives null.
            val viewModel = remember(deviceId) {
                VehicleViewModel(
                    uoid = rootViewModel.uoid,
                    deviceId = deviceId,
                    onRootEvent = rootViewModel::dispatchEvent,
                    enodeRepository = enodeRepository,
                )
            }

            // Same pattern as home: the vehicle loader coroutine lives only as long as this
            // destination stays in composition.
            LaunchedEffect(Unit) {
                collectVehicleDataLoad(rootViewModel, viewModel)
            }

            // Order matters here. The pop runs first, so the emptiness check sees the stack the
            // pop left behind. If this screen was the last entry, the stack is empty and the
            // caller's onBack takes over. A deletion is reported to the root, tagged VEHICLE, only
            // when the reason is OnDelete. A null or any other reason just navigates back.
            val localOnBack: (SmartChargingBackReason?) -> Unit = remember(navController, onBack, rootViewModel) {
                {
                    navController.popBackStack()
                    if (navController.currentBackStack.value.isEmpty()) {
                        onBack()
                    }
                    if (it is SmartChargingBackReason.OnDelete) {
                        rootViewModel.dispatchEvent(SmartChargingEvent.DeviceDeleted(EnodeVendorType.VEHICLE))
                    }
                }
            }

            VehicleViewScreen(
                viewModel = viewModel,
                onBack = localOnBack,
            )
        }
        
        composable(
            route = "vehicle/statistics/{deviceId}",
            arguments = SmartChargingNavigatePath.VehicleStatistics.arguments,
            enterTransition = { slideInHorizontally(initialOffsetX = { it }) },
            exitTransition = { slideOutHorizontally(targetOffsetX = { -it }) },
            popEnterTransition = { slideInHorizontally(initialOffsetX = { -it }) },
            popExitTransition = { slideOutHorizontally(targetOffsetX = { it }) }
        ) { backStackEntry ->
            val deviceId = backStackEntry.arguments?.getString("deviceId").orEmpty()

            // Rebuilt only when deviceId changes. Unlike the vehicle view, no loader effect is
            // launched for this destination.
            val viewModel = remember(deviceId) {
                VehicleStatisticsViewModel(
                    uoid = rootViewModel.uoid,
                    deviceId = deviceId,
                    enodeRepository = enodeRepository,
                    onRootEvent = rootViewModel::dispatchEvent,
                )
            }

            // Unlike the vehicle view, this ignores the back reason and never calls the caller's
            // onBack, even if the pop empties the stack. The declared Unit return type drops
            // popBackStack's Boolean.
            val localOnBack: (SmartChargingBackReason?) -> Unit = remember(navController) { { navController.popBackStack() } }

            VehicleStatisticsScreen(viewModel = viewModel, onBack = localOnBack)
        }

        composable(
            route = "vehicle/settings/{deviceId}",
            arguments = SmartChargingNavigatePath.VehicleSettings.arguments,
            enterTransition = { slideInHorizontally(initialOffsetX = { it }) },
            exitTransition = { slideOutHorizontally(targetOffsetX = { -it }) },
            popEnterTransition = { slideInHorizontally(initialOffsetX = { -it }) },
            popExitTransition = { slideOutHorizontally(targetOffsetX = { it }) }
        ) { backStackEntry ->
            val deviceId = backStackEntry.arguments?.getString("deviceId").orEmpty()

            val viewModel = remember(deviceId) {
                // Built without enodeRepository, unlike the other vehicle screens, so it reaches
                // the rest of the feature only through onRootEvent.
                VehicleSettingsModel(
                    uoid = rootViewModel.uoid,
                    deviceId = deviceId,
                    onRootEvent = rootViewModel::dispatchEvent,
                )
            }

            val localOnBack: (SmartChargingBackReason?) -> Unit = remember(navController) { { navController.popBackStack() } }

            VehicleSettingsScreen(viewModel = viewModel, onBack = localOnBack)
        }
        
        composable(
            route = "vehicle/info/{deviceId}",
            arguments = SmartChargingNavigatePath.VehicleInfo.arguments,
            enterTransition = { slideInHorizontally(initialOffsetX = { it }) },
            exitTransition = { slideOutHorizontally(targetOffsetX = { -it }) },
            popEnterTransition = { slideInHorizontally(initialOffsetX = { -it }) },
            popExitTransition = { slideOutHorizontally(targetOffsetX = { it }) }
        ) { backStackEntry ->
            val deviceId = backStackEntry.arguments?.getString("deviceId").orEmpty()

            val viewModel = remember(deviceId) {
                // Gets the same four inputs as the statistics view model and is rebuilt only when
                // deviceId changes.
                VehicleInfoViewModel(
                    uoid = rootViewModel.uoid,
                    deviceId = deviceId,
                    enodeRepository = enodeRepository,
                    onRootEvent = rootViewModel::dispatchEvent,
                )
            }

            // Pops one entry and ignores whatever back reason the screen passes.
            val localOnBack: (SmartChargingBackReason?) -> Unit = remember(navController) { { navController.popBackStack() } }

            VehicleInfoScreen(
                viewModel = viewModel,
                onBack = localOnBack,
            )
        }
        
        composable(
            route = "locations/setup/vehicle/{deviceId}",
            arguments = SmartChargingNavigatePath.VehicleLocationsSetup.arguments,
            enterTransition = { slideInHorizontally(initialOffsetX = { it }) },
            exitTransition = { slideOutHorizontally(targetOffsetX = { -it }) },
            popEnterTransition = { slideInHorizontally(initialOffsetX = { -it }) },
            popExitTransition = { slideOutHorizontally(targetOffsetX = { it }) }
        ) { backStackEntry ->
            val deviceId = backStackEntry.arguments?.getString("deviceId").orEmpty()

            // onNext takes no event and always opens the disclaimer for this same deviceId.
            val viewModel = remember(deviceId) {
                // Gets neither uoid nor the repository. Its onNext goes through
                // rootViewModel.dispatchEvent rather than navController, so the collector in
                // SmartChargingNavigator opens the disclaimer. The route that event produces must
                // match disclaimer/{vendorType}/{deviceId}.
                VehicleLocationsSetupViewModel(
                    deviceId = deviceId,
                    onNext = {
                        rootViewModel.dispatchEvent(
                            SmartChargingEvent.Navigate(SmartChargingNavigatePath.SmartChargingDisclaimer(deviceId = deviceId, vendor = EnodeVendorType.VEHICLE))
                        )
                    }
                )
            }

            // The explicit () -> Unit type lets the lambda end with popBackStack's Boolean and
            // still fit this screen's onBack, which takes no back reason.
            val localOnBack: () -> Unit = remember(navController) { { navController.popBackStack() } }

            VehicleLocationsSetupScreen(
                viewModel = viewModel,
                onBack = localOnBack
            )
        }
        
        composable(
            route = "locations/setup/charger/{deviceId}",
            arguments = SmartChargingNavigatePath.ChargerLocationsSetup.arguments,
            enterTransition = { slideInHorizontally(initialOffsetX = { it }) },
            exitTransition = { slideOutHorizontally(targetOffsetX = { -it }) },
            popEnterTransition = { slideInHorizontally(initialOffsetX = { -it }) },
            popExitTransition = { slideOutHorizontally(targetOffsetX = { it }) }
        ) { backStackEntry ->
            val deviceId = backStackEntry.arguments?.getString("deviceId").orEmpty()

            val viewModel = remember(deviceId) {
                // The charger setup goes straight to home instead of through the disclaimer, and
                // it navigates with navController itself rather than a root event.
                ChargerLocationsSetupViewModel(
                    deviceId = deviceId,
                    enodeRepository = enodeRepository,
                    onNext = {
                        navController.navigate("home") {
                            // inclusive = true pops home and everything above it before the new
                            // home entry is pushed. For example, home, charger/x,
                            // locations/setup/charger/x becomes a single home whose view model and
                            // data load start afresh.
                            popUpTo("home") { inclusive = true }
                            // Keeps home from being stacked twice if it is already the top entry
                            // when this navigate runs.
                            launchSingleTop = true
                        }
                    }
                )
            }

            // There is no declared type here, so the trailing Unit makes the lambda () -> Unit.
            // Without it, the type would be () -> Boolean, inferred from popBackStack.
            val localOnBack = remember(navController) {
                {
                    navController.popBackStack()
                    Unit
                }
            }

            ChargerLocationsSetupScreen(
                viewModel = viewModel,
                onBack = localOnBack
            )
        }
        
        composable(
            route = "locations/add/vehicle/{deviceId}",
            arguments = SmartChargingNavigatePath.VehicleLocationsAdd.arguments,
            enterTransition = { slideInHorizontally(initialOffsetX = { it }) },
            exitTransition = { slideOutHorizontally(targetOffsetX = { -it }) },
            popEnterTransition = { slideInHorizontally(initialOffsetX = { -it }) },
            popExitTransition = { slideOutHorizontally(targetOffsetX = { it }) }
        ) { backStackEntry ->
            val deviceId = backStackEntry.arguments?.getString("deviceId").orEmpty()

            // onNext and localOnBack both pop one entry, so finishing the add flow and backing out
            // of it land on the same previous screen.
            val viewModel = remember(deviceId) {
                LocationsAddViewModel(
                    deviceId = deviceId,
                    onNext = {
                        navController.popBackStack()
                    }
                )
            }

            val localOnBack: () -> Unit = remember(navController) { { navController.popBackStack() } }

            LocationsAddScreen(
                viewModel = viewModel,
                onBack = localOnBack
            )
        }

        composable(
            route = "locations/add",
            enterTransition = { slideInHorizontally(initialOffsetX = { it }) },
            exitTransition = { slideOutHorizontally(targetOffsetX = { -it }) },
            popEnterTransition = { slideInHorizontally(initialOffsetX = { -it }) },
            popExitTransition = { slideOutHorizontally(targetOffsetX = { it }) }
        ) {
            // This route has no arguments, so the view model is remembered without a key and built
            // with a null deviceId. It lives as long as this destination stays composed.
            val viewModel = remember {
                LocationsAddViewModel(
                    deviceId = null,
                    onNext = {
                        navController.popBackStack()
                    }
                )
            }

            val localOnBack: () -> Unit = remember(navController) { { navController.popBackStack() } }

            LocationsAddScreen(
                viewModel = viewModel,
                onBack = localOnBack
            )
        }
        
        composable(
            route = "locations/vehicle/{deviceId}",
            arguments = SmartChargingNavigatePath.VehicleLocations.arguments,
            enterTransition = { slideInHorizontally(initialOffsetX = { it }) },
            exitTransition = { slideOutHorizontally(targetOffsetX = { -it }) },
            popEnterTransition = { slideInHorizontally(initialOffsetX = { -it }) },
            popExitTransition = { slideOutHorizontally(targetOffsetX = { it }) }
        ) { backStackEntry ->
            val deviceId = backStackEntry.arguments?.getString("deviceId").orEmpty()

            // Gets the repository and root dispatcher but no uoid, and is rebuilt only when
            // deviceId changes.
            val viewModel = remember(deviceId) {
                LocationsViewModel(
                    deviceId = deviceId,
                    enodeRepository = enodeRepository,
                    onRootEvent = rootViewModel::dispatchEvent
                )
            }

            val localOnBack: () -> Unit = remember(navController) { { navController.popBackStack() } }

            LocationsScreen(
                viewModel = viewModel,
                onBack = localOnBack
            )
        }
        
        composable(
            route = "disclaimer/{vendorType}/{deviceId}",
            arguments = SmartChargingNavigatePath.SmartChargingDisclaimer.arguments,
            enterTransition = { slideInHorizontally(initialOffsetX = { it }) },
            exitTransition = { slideOutHorizontally(targetOffsetX = { -it }) },
            popEnterTransition = { slideInHorizontally(initialOffsetX = { -it }) },
            popExitTransition = { slideOutHorizontally(targetOffsetX = { it }) }
        ) { backStackEntry ->
            val deviceId = backStackEntry.arguments?.getString("deviceId").orEmpty()
            // A missing vendorType defaults to VEHICLE. A present value must equal an
            // EnodeVendorType constant name exactly, because valueOf throws
            // IllegalArgumentException otherwise. The parsing runs on every recomposition, outside
            // the remember below.
            val vendorType = (backStackEntry.arguments?.getString("vendorType") ?: "VEHICLE").let { EnodeVendorType.valueOf(it) }

            // Keyed only on deviceId, so onFinish captures the vendorType read in the composition
            // that created this view model. For one back-stack entry, that value does not change.
            val viewModel = remember(deviceId) {
                // onFinish dispatches SmartChargingActivated with the parsed vendor first, so the
                // root receives it before the stack is reset to home.
                DisclaimerViewModel(
                    deviceId = deviceId,
                    enodeRepository = enodeRepository,
                    onRootEvent = rootViewModel::dispatchEvent,
                    onFinish = {
                        rootViewModel.dispatchEvent(SmartChargingEvent.SmartChargingActivated(vendorType))
                        navController.navigate("home") {
                            // The same reset as the charger setup: home and everything above it,
                            // including this disclaimer and the setup screen that opened it, are
                            // popped before a fresh home is pushed.
                            popUpTo("home") { inclusive = true }
                            launchSingleTop = true
                        }
                    }
                )
            }

            // Backing out only pops; SmartChargingActivated is sent only from onFinish.
            val localOnBack: () -> Unit = remember(navController) { { navController.popBackStack() } }

            DisclaimerScreen(
                viewModel = viewModel,
                onBack = localOnBack
            )
        }
        
        composable(
            route = "charger/{deviceId}",
            arguments = SmartChargingNavigatePath.Charger.arguments,
            enterTransition = { slideInHorizontally(initialOffsetX = { it }) },
            exitTransition = { slideOutHorizontally(targetOffsetX = { -it }) },
            popEnterTransition = { slideInHorizontally(initialOffsetX = { -it }) },
            popExitTransition = { slideOutHorizontally(targetOffsetX = { it }) }
        ) { backStackEntry ->
            val deviceId = backStackEntry.arguments?.getString("deviceId").orEmpty()

            // Mirrors the vehicle detail destination, with the charger view model and the same
            // four inputs.
            val viewModel = remember(deviceId) {
                ChargerViewModel(
                    uoid = rootViewModel.uoid,
                    deviceId = deviceId,
                    onRootEvent = rootViewModel::dispatchEvent,
                    enodeRepository = enodeRepository,
                )
            }

            // Same back logic as the vehicle screen: pop first, call the caller's onBack when the
            // stack is then empty, and report OnDelete to the root, here tagged CHARGER.
            val localOnBack: (SmartChargingBackReason?) -> Unit = remember(navController, onBack, rootViewModel) {
                {
                    navController.popBackStack()
                    if (navController.currentBackStack.value.isEmpty()) {
                        onBack()
                    }
                    if (it is SmartChargingBackReason.OnDelete) {
                        rootViewModel.dispatchEvent(SmartChargingEvent.DeviceDeleted(EnodeVendorType.CHARGER))
                    }
                }
            }

            ChargerViewScreen(
                viewModel = viewModel,
                onBack = localOnBack,
            )
        }
        
        composable(
            route = "charger/info/{deviceId}",
            arguments = SmartChargingNavigatePath.ChargerInfo.arguments,
            enterTransition = { slideInHorizontally(initialOffsetX = { it }) },
            exitTransition = { slideOutHorizontally(targetOffsetX = { -it }) },
            popEnterTransition = { slideInHorizontally(initialOffsetX = { -it }) },
            popExitTransition = { slideOutHorizontally(targetOffsetX = { it }) }
        ) { backStackEntry ->
            val deviceId = backStackEntry.arguments?.getString("deviceId").orEmpty()

            val viewModel = remember(deviceId) {
                // Keyed only on deviceId and given the same inputs as VehicleInfoViewModel.
                ChargerInfoViewModel(
                    uoid = rootViewModel.uoid,
                    deviceId = deviceId,
                    enodeRepository = enodeRepository,
                    onRootEvent = rootViewModel::dispatchEvent,
                )
            }

            // Pops one entry and ignores the reason, like the other info and statistics screens.
            val localOnBack: (SmartChargingBackReason?) -> Unit = remember(navController) { { navController.popBackStack() } }

            ChargerInfoScreen(
                viewModel = viewModel,
                onBack = localOnBack,
            )
        }
}
