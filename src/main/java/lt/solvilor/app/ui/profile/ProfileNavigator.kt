/*
 * Builds the profile section's Compose navigation graph. Each screen reports its own
 * navigate-action type, and the graph turns each action into a route change, an activity launch,
 * an analytics event or a call to one of the caller's callbacks. Two activity-result launchers are
 * created once and shared by several destinations. One feeds agreement results into
 * ProfileNavigatorViewModel. The other opens smart charging after a device has been added through
 * the intro flow. A Gridio integration URL arrives asynchronously through LiveData and is opened
 * as a web component. Data moves between destinations through back-stack savedStateHandles rather
 * than route arguments.
 */
package lt.solvilor.app.ui.profile

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Observer
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import lt.solvilor.app.App
import lt.solvilor.app.Utillies.Prefs
import lt.solvilor.app.contract.InformationActivityContract
import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.core.NavContext
import lt.solvilor.app.core.NavParams
import lt.solvilor.app.core.WidgetActionTypeNavigator
import lt.solvilor.app.core.composeNavCtx
import lt.solvilor.app.data.EnodeVendorType
import lt.solvilor.app.data.UserObjectData
import lt.solvilor.app.features.adddeviceviaenodeintro.AddDeviceViaEnodeIntroActivity
import lt.solvilor.app.features.hvac.list.HvacListActivity
import lt.solvilor.app.features.inverter.homesolarpowersystem.HomeSolarPowerSystemActivity
import lt.solvilor.app.features.inverter.homesolarpowersystem.info.HomeSolarPowerSystemInfoNavigateAction
import lt.solvilor.app.features.inverter.homesolarpowersystem.info.HomeSolarPowerSystemInfoScreen
import lt.solvilor.app.features.inverter.homesolarpowersystem.info.HomeSolarPowerSystemInfoViewModel
import lt.solvilor.app.features.smartCharging.SmartChargingActivity
import lt.solvilor.app.service.retrofit.WidgetActionType
import lt.solvilor.app.ui.addObject.AddObjectActivity
import lt.solvilor.app.ui.disag.DisagActivity
import lt.solvilor.app.ui.externalauth.CallbackAction
import lt.solvilor.app.ui.externalauth.ExternalAuthActivity
import lt.solvilor.app.ui.externalauth.ExternalAuthProvider
import lt.solvilor.app.ui.gridio.models.GridioViewModel
import lt.solvilor.app.ui.profile.addEquipment.AddEquipmentNavigateAction
import lt.solvilor.app.ui.profile.addEquipment.AddEquipmentScreen
import lt.solvilor.app.ui.profile.security.SecurityNavigateAction
import lt.solvilor.app.ui.profile.security.SecurityScreen
import lt.solvilor.app.ui.profile.userDetails.UserDetailsNavigateAction
import lt.solvilor.app.ui.profile.userDetails.UserDetailsScreen
import lt.solvilor.app.ui.profile.userObject.UserObjectNavigateAction
import lt.solvilor.app.ui.profile.userObject.UserObjectScreen

/**
 * onFinishActivity defaults to a no-op and is invoked only for the home screen's Back action;
 * onOpenGridio and onOpenUsage are invoked for the Gridio and Usage actions, so the host decides
 * what those lead to.
 */
@SuppressLint("FlowOperatorInvokedInComposition")
@Composable
fun ProfileNavigator(
    navController: NavHostController,
    onFinishActivity: () -> Unit = {},
    onOpenGridio: () -> Unit,
    onOpenUsage: () -> Unit
) {
    val context = LocalContext.current
    // The cast fails with a ClassCastException if the application object is not App; keying
    // remember on the application context means the lookup runs once instead of on every
    // recomposition.
    val prefs = remember(context.applicationContext) { (context.applicationContext as App).mPrefs }
    // Scoped to the nearest ViewModelStoreOwner, so it outlives recomposition; here it only
    // receives agreement results from the launcher below.
    val viewModel: ProfileNavigatorViewModel = viewModel()

    val owner = LocalLifecycleOwner.current
    val gridioViewModel: GridioViewModel = viewModel()
    // The contract's result is destructured into the agreement type and the user's choice, and the
    // matching text is looked up in the stored app settings by that type.
    val launcher = rememberLauncherForActivityResult(
        contract = InformationActivityContract(),
        onResult = { (type, isAgreed) ->
            val text = prefs.appSettings?.texts?.get(type)

            when {
                // No settings or no text for this type means the result is dropped and nothing is
                // recorded.
                text == null -> Unit
                // When the text allows disagreeing, the user's boolean choice is recorded;
                // otherwise the text's version is passed instead, so a non-optional agreement is
                // recorded by version regardless of the returned choice.
                text.can_disagree -> viewModel.onAgreementResult(type, isAgreed)
                else -> viewModel.onAgreementResult(type, text.version)
            }
        }
    )
    // Shared by the AddVehicle and AddCharger actions; only a RESULT_OK result with a device type
    // extra leads anywhere.
    val enodeLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // A missing intent or extra returns early without opening anything; valueOf throws
                // IllegalArgumentException if the string is not an EnodeVendorType constant name.
                val deviceType = result.data?.getStringExtra("extra_device_type")
                    ?.let { EnodeVendorType.valueOf(it) }
                    ?: return@rememberLauncherForActivityResult

                // Null when the result has no intent, 0 when the extra is absent.
                val deviceOwnerId = result.data?.getIntExtra("extra_uoid", 0)

                // takeIf turns both null and 0 into a null uoid, e.g. an absent extra gives null
                // while 42 stays 42, so smart charging opens without an object only when none was
                // returned.
                SmartChargingActivity.start(
                    context = context,
                    uoid = deviceOwnerId?.takeIf { it > 0 },
                    newVendorIntegrated = deviceType
                )
            }
        }
    )

    // Wraps the context, the nav controller and the agreement launcher; widget events route
    // through it, and activity starts read compose.context from it.
    val compose = composeNavCtx(context, navController, launcher)
    // Keyed on the view model and lifecycle owner, so the observer is re-registered if either
    // changes; onDispose removes it so a stale or duplicate observer never opens the web
    // component.
    DisposableEffect(gridioViewModel, owner) {
        // Only a success whose data is a String reacts. The suffix starts with '&', so it is added
        // as one more query parameter to a URL that already has a query, e.g. "…?a=1" becomes
        // "…?a=1&location_step=true".
        val observer = Observer<BaseApi.ApiResponse> { response ->
            when (response) {
                is BaseApi.ApiSuccessResponse -> {
                    (response.data as? String)?.let { url ->
                        gridioViewModel.openGridioWebComponent(
                            context,
                            "$url&location_step=true"
                        )
                    }
                }

                else -> Unit
            }
        }

        // LiveData delivers only while the owner is at least STARTED, and a newly registered
        // observer receives the latest stored value once active.
        gridioViewModel.integrationUrlStatus.observe(owner, observer)
        onDispose { gridioViewModel.integrationUrlStatus.removeObserver(observer) }
    }

    // "home" is the first destination, so its Back action finishes the activity through
    // onFinishActivity instead of popping.
    NavHost(
        navController = navController,
        startDestination = "home"
    ) {
        // Every destination uses the same transitions: going forward, the new screen slides in
        // from the right while the old one slides out to the left; popping reverses both
        // directions.
        composable(
            route = "home",
            enterTransition = {
                slideInHorizontally(
                    initialOffsetX = { fullWidth -> fullWidth }
                )
            },
            exitTransition = {
                slideOutHorizontally(
                    targetOffsetX = { fullWidth -> -fullWidth }
                )
            },
            popEnterTransition = {
                slideInHorizontally(
                    initialOffsetX = { fullWidth -> -fullWidth }
                )
            },
            popExitTransition = {
                slideOutHorizontally(
                    targetOffsetX = { fullWidth -> fullWidth }
                )
            }
        ) {
            ProfileScreen { action ->
                when (action) {
                    is ProfileNavigateAction.WidgetAction -> onWidgetEvent(compose, prefs, action.action)
                    ProfileNavigateAction.Back -> onFinishActivity()
                    is ProfileNavigateAction.UserObject -> navController.navigate("userobject/${action.objectUOID}")
                    ProfileNavigateAction.AddUserObject -> {
                        AddObjectActivity.start(context)
                    }

                    ProfileNavigateAction.AddGridioVehicle -> {
                        // AddGridioVehicle and AddVehicle log the same event but differ after it:
                        // this one only requests the integration URL, and the observer registered
                        // above opens the web component when it arrives.
                        App.component.analytics().trackEvent("smart_charging:clicked_add_ev")
                        gridioViewModel.doGetIntegrationUrl()
                    }

                    ProfileNavigateAction.AddVehicle -> {
                        App.component.analytics().trackEvent("smart_charging:clicked_add_ev")
                        // No uoid is passed for a vehicle, so the enode result usually carries
                        // none and smart charging opens without an object.
                        enodeLauncher.launch(AddDeviceViaEnodeIntroActivity.createIntent(context, deviceType = EnodeVendorType.VEHICLE))
                    }

                    ProfileNavigateAction.Gridio -> {
                        onOpenGridio()
                    }

                    is ProfileNavigateAction.SmartCharging -> {
                        // A selected device deep-links to its own vehicle page by external id;
                        // without one, the smart charging root is opened.
                        val vehicle = action.device
                        if (vehicle != null) {
                            SmartChargingActivity.start(
                                context = context,
                                deepLink = "energysmart://smartcharging/vehicle/${vehicle.externalId}"
                            )
                        } else {
                            SmartChargingActivity.start(context = context, deepLink = "energysmart://smartcharging")
                        }
                    }

                    ProfileNavigateAction.ExternalAuth -> {
                        // The external auth flow is started with the identity provider and the
                        // AUTH callback action.
                        ExternalAuthActivity.start(context, ExternalAuthProvider.IDENTITY, CallbackAction.AUTH)
                    }

                    is ProfileNavigateAction.Link -> {
                        // Opened with ACTION_VIEW; startActivity throws ActivityNotFoundException
                        // if no installed app can handle the URL.
                        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(action.url)))
                    }
                }
            }
        }

        // Declared as IntType, so a non-numeric path segment will not match this route.
        composable(
            route = "userobject/{objectUOID}",
            arguments = listOf(navArgument("objectUOID") { type = NavType.IntType }),
            enterTransition = {
                slideInHorizontally(
                    initialOffsetX = { fullWidth -> fullWidth }
                )
            },
            exitTransition = {
                slideOutHorizontally(
                    targetOffsetX = { fullWidth -> -fullWidth }
                )
            },
            popEnterTransition = {
                slideInHorizontally(
                    initialOffsetX = { fullWidth -> -fullWidth }
                )
            },
            popExitTransition = {
                slideOutHorizontally(
                    targetOffsetX = { fullWidth -> fullWidth }
                )
            }
        ) { backStackEntry ->
            val objectUOID = backStackEntry.arguments?.getInt("objectUOID") ?: 0

            // Another screen can raise this flag by writing to this entry's savedStateHandle;
            // collecting it as state recomposes this destination when the flag changes.
            val shouldShowInverterDeleted by backStackEntry.savedStateHandle
                .getStateFlow("show_inverter_deleted_sheet", false)
                .collectAsState()

            // Local copy of the flag, so the sheet's visibility is controlled here rather than by
            // the shared handle.
            var showInverterDeletedSheet by remember { mutableStateOf(false) }

            // Turns the one-shot flag into local state and then resets the handle to false, so the
            // sheet opens once per signal; the resulting false value relaunches the effect, which
            // then does nothing.
            LaunchedEffect(shouldShowInverterDeleted) {
                if (shouldShowInverterDeleted) {
                    showInverterDeletedSheet = true
                    backStackEntry.savedStateHandle["show_inverter_deleted_sheet"] = false
                }
            }

            // The object id comes from the route; if the argument bundle is missing it falls back
            // to 0.
            UserObjectScreen(
                objectUOID = objectUOID,
                showInverterDeletedSheet = showInverterDeletedSheet,
                onDismissInverterDeletedSheet = { showInverterDeletedSheet = false },
                onNavigateAction = { action ->
                    when (action) {
                        is UserObjectNavigateAction.AddDevice -> {
                            // Must be set before navigate(): afterwards the current entry is
                            // "adddevice", while that destination reads the object from
                            // previousBackStackEntry. UserObjectData has to be a type
                            // SavedStateHandle can store, otherwise set() throws.
                            navController.currentBackStackEntry?.savedStateHandle?.set("user_object", action.userObject)
                            navController.navigate("adddevice")
                        }

                        is UserObjectNavigateAction.AddInverter -> {
                            // AddInverter and OpenHomeSolarPowerSystem open the same activity with
                            // the same object id.
                            HomeSolarPowerSystemActivity.start(compose.context, uoid = action.userObject.uoid)
                        }

                        is UserObjectNavigateAction.OpenHomeSolarPowerSystem -> {
                            // Same call as AddInverter above.
                            HomeSolarPowerSystemActivity.start(compose.context, uoid = action.userObject.uoid)
                        }

                        is UserObjectNavigateAction.OpenHomeHvacs -> {
                            HvacListActivity.start(
                                compose.context,
                                uoid = action.userObject.uoid,
                                addressOrName = action.userObject.formatNameTitle(compose.context)
                            )
                        }

                        is UserObjectNavigateAction.OpenSmartCharging -> {
                            // Opens smart charging for the object without a deep link, unlike the
                            // charger action below.
                            SmartChargingActivity.start(compose.context, uoid = action.userObject.uoid)
                        }

                        is UserObjectNavigateAction.OpenSmartChargingCharger -> {
                            // The charger id from the action is placed in the deep link path.
                            SmartChargingActivity.start(
                                context = compose.context,
                                uoid = action.userObject.uoid,
                                deepLink = "energysmart://smartcharging/charger/${action.id}"
                            )
                        }

                        // Returns to the previous destination, normally "home".
                        UserObjectNavigateAction.Back -> navController.popBackStack()
                        // The survey uses the route's objectUOID rather than the action's data.
                        UserObjectNavigateAction.ObjectSurvey -> DisagActivity.start(context, selectedUserObjectUOID = objectUOID)
                        UserObjectNavigateAction.Usage -> {
                            // The current object is stored before the callback so that whatever
                            // onOpenUsage shows reads this object from prefs.
                            prefs.currentUserObjectId = objectUOID
                            onOpenUsage()
                        }
                    }
                }
            )
        }

        composable(
            route = "adddevice",
            enterTransition = {
                slideInHorizontally(
                    initialOffsetX = { fullWidth -> fullWidth }
                )
            },
            exitTransition = {
                slideOutHorizontally(
                    targetOffsetX = { fullWidth -> -fullWidth }
                )
            },
            popEnterTransition = {
                slideInHorizontally(
                    initialOffsetX = { fullWidth -> -fullWidth }
                )
            },
            popExitTransition = {
                slideOutHorizontally(
                    targetOffsetX = { fullWidth -> fullWidth }
                )
            },
        ) {
            // Reads the object left by the "userobject" entry; null if this route was reached
            // without that handoff, and AddEquipmentScreen then receives null.
            val userObject = navController.previousBackStackEntry
                ?.savedStateHandle
                ?.get<UserObjectData>("user_object")

            // Every add action logs its own analytics event before launching.
            AddEquipmentScreen(userObject = userObject, onNavigateAction = { action ->
                when (action) {
                    AddEquipmentNavigateAction.Back -> navController.popBackStack()
                    is AddEquipmentNavigateAction.AddHvac -> {
                        // openAddVendor is set only when entering from add-equipment. Opening
                        // existing HVACs from the object screen leaves it at its default.
                        App.component.analytics().trackEvent("smart_charging:clicked_add_hvac")
                        // openAddVendor is set to true only on this path.
                        HvacListActivity.start(
                            compose.context,
                            uoid = action.userObject.uoid,
                            addressOrName = action.userObject.formatNameTitle(compose.context),
                            openAddVendor = true
                        )
                    }

                    is AddEquipmentNavigateAction.AddInverter -> {
                        App.component.analytics().trackEvent("smart_charging:clicked_add_inverter")
                        HomeSolarPowerSystemActivity.start(compose.context, uoid = action.userObject.uoid)
                    }

                    is AddEquipmentNavigateAction.AddCharger -> {
                        App.component.analytics().trackEvent("smart_charging:clicked_add_charger")
                        // Unlike the vehicle flow from home, the charger intent carries the
                        // object's uoid, so the enode result can bring it back to smart charging.
                        val intent = AddDeviceViaEnodeIntroActivity.createIntent(context, action.userObject.uoid, EnodeVendorType.CHARGER)
                        enodeLauncher.launch(intent)
                    }
                }
            })
        }


        composable(
            route = "userdetails",
            enterTransition = {
                slideInHorizontally(
                    initialOffsetX = { fullWidth -> fullWidth }
                )
            },
            exitTransition = {
                slideOutHorizontally(
                    targetOffsetX = { fullWidth -> -fullWidth }
                )
            },
            popEnterTransition = {
                slideInHorizontally(
                    initialOffsetX = { fullWidth -> -fullWidth }
                )
            },
            popExitTransition = {
                slideOutHorizontally(
                    targetOffsetX = { fullWidth -> fullWidth }
                )
            }
        ) {
            // The only action is Back, which pops to the previous destination.
            UserDetailsScreen { action ->
                when (action) {
                    UserDetailsNavigateAction.Back -> navController.popBackStack()
                }
            }
        }

        composable(
            route = "security",
            enterTransition = {
                slideInHorizontally(
                    initialOffsetX = { fullWidth -> fullWidth }
                )
            },
            exitTransition = {
                slideOutHorizontally(
                    targetOffsetX = { fullWidth -> -fullWidth }
                )
            },
            popEnterTransition = {
                slideInHorizontally(
                    initialOffsetX = { fullWidth -> -fullWidth }
                )
            },
            popExitTransition = {
                slideOutHorizontally(
                    targetOffsetX = { fullWidth -> fullWidth }
                )
            }
        ) {
            // Links open externally; widget actions go through the same helper as on the home
            // screen.
            SecurityScreen { action ->
                when (action) {
                    SecurityNavigateAction.Back -> navController.popBackStack()
                    is SecurityNavigateAction.Link -> {
                        // Same ACTION_VIEW launch as the home screen's Link action.
                        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(action.url)))
                    }

                    is SecurityNavigateAction.WidgetAction -> onWidgetEvent(compose, prefs, action.link.actionType)
                }
            }
        }

        // Both arguments are strings, and the view model receives them as strings.
        composable(
            route = "info/{inverterId}/{uoid}",
            arguments = listOf(
                navArgument("inverterId") { type = NavType.StringType },
                navArgument("uoid") { type = NavType.StringType }
            ),
            enterTransition = {
                slideInHorizontally(
                    initialOffsetX = { fullWidth -> fullWidth }
                )
            },
            exitTransition = {
                slideOutHorizontally(
                    targetOffsetX = { fullWidth -> -fullWidth }
                )
            },
            popEnterTransition = {
                slideInHorizontally(
                    initialOffsetX = { fullWidth -> -fullWidth }
                )
            },
            popExitTransition = {
                slideOutHorizontally(
                    targetOffsetX = { fullWidth -> fullWidth }
                )
            }
        ) { backStackEntry ->
            val inverterId = backStackEntry.arguments?.getString("inverterId") ?: ""
            // A missing argument becomes an empty string and is passed on unchanged.
            val uoid = backStackEntry.arguments?.getString("uoid") ?: ""
            // A plain object kept by remember and keyed only on inverterId, so a different uoid
            // with the same inverterId keeps the existing instance, and it is rebuilt whenever
            // this destination leaves composition.
            val viewModel = remember(inverterId) {
                HomeSolarPowerSystemInfoViewModel(uoid, inverterId, context)
            }

            HomeSolarPowerSystemInfoScreen(
                viewModel = viewModel,
                onNavigateAction = { action ->
                    when (action) {
                        is HomeSolarPowerSystemInfoNavigateAction.WidgetAction -> {
                            // Only LINK actions are handled; other action types and a null or
                            // blank urlString do nothing.
                            if (action.actionType == WidgetActionType.LINK) {
                                viewModel.urlString?.takeIf { !it.isNullOrBlank() }
                                    ?.let { url ->
                                        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                                    }
                            }
                        }
                    }
                },
                onBack = { navController.popBackStack() }
            )
        }
    }
}

/**
 * Shared by the home and security screens; it hands the action type, the navigation context and
 * the prefs to WidgetActionTypeNavigator, which decides the destination.
 */
private fun onWidgetEvent(compose: NavContext.FromCompose, prefs: Prefs, type: WidgetActionType) {
    WidgetActionTypeNavigator.go(type, compose, NavParams(prefs = prefs))
}
