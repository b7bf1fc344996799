/*
 * Turns a backend WidgetActionType into a screen change: toRoute maps each action to an AppRoute,
 * taking link text and the price flag from NavParams, and WidgetActionTypeNavigator then opens
 * that route from the NavContext the caller built with navCtx or composeNavCtx. Tab-like routes
 * use MainActivity's own navigate methods when it hosts the call, and otherwise fall back to
 * tryNav with a nav-graph id and deeplink. Nested Compose screens go through tryCompose, and
 * agreements read their text from Prefs before opening. go passes one NavParams instance both to
 * route building and to perform, which reads its prefs.
 */
package lt.solvilor.app.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.IdRes
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavHostController
import androidx.navigation.fragment.findNavController
import lt.solvilor.app.R
import lt.solvilor.app.Utillies.Prefs
import lt.solvilor.app.contract.InformationActivityContract
import lt.solvilor.app.data.AgreementData
import lt.solvilor.app.data.AgreementType
import lt.solvilor.app.data.EnodeVendorType
import lt.solvilor.app.data.TextData
import lt.solvilor.app.features.adddeviceviaenodeintro.AddDeviceViaEnodeIntroActivity
import lt.solvilor.app.features.inverter.homesolarpowersystem.HomeSolarPowerSystemActivity
import lt.solvilor.app.service.retrofit.WidgetActionType
import lt.solvilor.app.ui.MainActivity
import lt.solvilor.app.ui.faq.FaqActivity
import lt.solvilor.app.ui.notification.NotificationsActivity
import lt.solvilor.app.ui.notificationsettings.NotificationSettingsActivity
import lt.solvilor.app.ui.notificationsettings.NotificationSettingsNavigatePath
import lt.solvilor.app.ui.profile.ProfileNewActivity

/**
 * Holds no state; each call reads only the NavContext and NavParams it is given.
 */
object WidgetActionTypeNavigator {
    /**
     * The route is built first, so values such as link and toPrices are fixed before perform reads
     * params.prefs for the agreement and user-based routes.
     */
    fun go(action: WidgetActionType, ctx: NavContext, params: NavParams = NavParams()) {
        val route = action.toRoute(params)
        perform(route, ctx, params)
    }

    private fun perform(route: AppRoute, ctx: NavContext, params: NavParams = NavParams()) {
        when (route) {
            is AppRoute.Link -> {
                // A blank link opens nothing; a LINK action without NavParams.link lands here,
                // because toRoute turns the null into an empty string.
                if (route.uri.isNotBlank()) {
                    val url = if (route.uri.startsWith("http")) {
                        route.uri
                    } else {
                        "https://${route.uri}"
                    }
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    ctx.context.startActivity(intent)
                }
            }

            AppRoute.Close -> {
                // Inside a fragment only that fragment's back stack is popped; elsewhere the
                // hosting activity is finished, if there is one.
                if (ctx is NavContext.FromFragment) {
                    ctx.fragment.findNavController().popBackStack()
                } else {
                    ctx.activity?.finish()
                }
            }

            AppRoute.Home -> {
                // When MainActivity hosts the call it switches the screen itself; otherwise tryNav
                // uses the graph id from a fragment or the deeplink from Compose.
                val activity = ctx.activity as? MainActivity
                if (activity != null) {
                    activity.navigateToHome()
                } else {
                    tryNav(ctx, R.id.nav_home, "energysmart://home")
                }
            }

            AppRoute.Usage -> {
                val activity = ctx.activity as? MainActivity
                if (activity != null) {
                    activity.navigateToUsage()
                } else {
                    tryNav(ctx, R.id.nav_usage, "energysmart://usage")
                }
            }

            AppRoute.Profile -> {
                ProfileNewActivity.start(ctx.context)
            }

            AppRoute.ProfileInformation -> {
                tryCompose(ctx, "userdetails")
            }

            AppRoute.LoginAndSecurity -> {
                tryCompose(ctx, "security")
            }

            AppRoute.ChangePassword -> {
                tryCompose(ctx, "change_password")
            }

            AppRoute.PrivacyPolicy -> {
                openAgreement(ctx, AgreementType.POLICY, params.prefs)
            }

            AppRoute.TermsOfUse -> {
                openAgreement(ctx, AgreementType.TERMSOFUSE, params.prefs)
            }

            AppRoute.Analytics -> {
                openAgreement(ctx, AgreementType.ANALYTICS, params.prefs)
            }

            AppRoute.Prices -> {
                val activity = ctx.activity as? MainActivity
                if (activity != null) {
                    activity.navigateToPrices()
                } else {
                    tryNav(ctx, R.id.nav_prices, "energysmart://prices")
                }
            }

            AppRoute.PricesToday -> {
                // Today and tomorrow carry deeplinks, so they still open from a fragment or when
                // the Compose graph lacks the route.
                tryCompose(ctx, "prices/today", "energysmart://prices/today")
            }

            AppRoute.PricesTomorrow -> {
                tryCompose(ctx, "prices/tomorrow", "energysmart://prices/tomorrow")
            }

            AppRoute.NotificationsManagement -> {
                val intent = Intent(ctx.context, NotificationSettingsActivity::class.java)
                ctx.context.startActivity(intent)
            }

            is AppRoute.NordpoolNotifications -> {
                val intent = Intent(ctx.context, NotificationSettingsActivity::class.java)
                // The startRoute extra carries the enum name so the settings screen starts on
                // price change settings; with toPrices false no extra is added.
                if (route.toPrices) {
                    intent.putExtra(
                        "startRoute",
                        NotificationSettingsNavigatePath.PriceChangeSettings.name
                    )
                }
                ctx.context.startActivity(intent)
            }

            is AppRoute.SmartChargingNotifications -> {
                // Unlike the Nordpool case, the smart charging start route is always set.
                val intent = Intent(ctx.context, NotificationSettingsActivity::class.java)
                intent.putExtra(
                    "startRoute",
                    NotificationSettingsNavigatePath.SmartChargingChangeSettings.name
                )
                ctx.context.startActivity(intent)
            }

            AppRoute.EV -> {
                val activity = ctx.activity as? MainActivity
                if (activity != null) {
                    activity.navigateToGridioDevices()
                } else {
                    // No deeplink is passed here or for More, so from a Compose context tryNav
                    // opens nothing for either route.
                    tryNav(ctx, R.id.nav_gridio_devices)
                }
            }

            AppRoute.Disag -> {
                val activity = ctx.activity as? MainActivity
                if (activity != null) {
                    activity.navigateToDevices()
                } else {
                    tryNav(ctx, R.id.nav_disag, "energysmart://disag")
                }
            }

            AppRoute.Faq -> {
                FaqActivity.start(ctx.context)
            }

            AppRoute.Messages -> {
                NotificationsActivity.start(ctx.context)
            }

            AppRoute.More -> {
                val activity = ctx.activity as? MainActivity
                if (activity != null) {
                    activity.navigateToMenu()
                } else {
                    tryNav(ctx, R.id.nav_menu)
                }
            }

            AppRoute.AddInverter -> {
                // uoid stays null when Prefs or the current user is missing, and it is passed on
                // as is.
                val uoid = params.prefs?.currentUserObject?.value?.uoid
                params.prefs?.currentUserObject?.value?.formatNameTitle(ctx.context)
                AddDeviceViaEnodeIntroActivity.start(
                    ctx.context, uoid,
                    EnodeVendorType.INVERTER
                )
            }

            AppRoute.HomePowerPlant -> {
                // Unlike AddInverter, a missing user here falls back to uoid 0.
                HomeSolarPowerSystemActivity.start(
                    ctx.context,
                    params.prefs?.currentUserObject?.value?.uoid ?: 0
                )
            }

            // The other routes (None, the HVAC and smart-charging ones, device info) open nothing here.
            else -> {}
        }
    }

    /**
     * A FromActivity context matches neither branch, so nothing happens for it.
     */
    private fun tryNav(ctx: NavContext, @IdRes resId: Int, deeplink: String? = null) {
        // An explicit controller wins; otherwise findNavController is wrapped in runCatching, so a
        // fragment outside a NavHost yields null and navigate is skipped.
        when (ctx) {
            is NavContext.FromFragment -> {
                (ctx.navController ?: runCatching { ctx.fragment.findNavController() }.getOrNull())
                    ?.navigate(resId)
            }

            is NavContext.FromCompose -> {
                deeplink?.let {
                    MainActivity.openDeeplink(it, ctx.context)
                }
            }
        }
    }

    /**
     * From Compose the route is used when the nav controller's graph declares it, else the
     * deeplink. From a fragment the deeplink is opened as a deep link is, in the hosting
     * MainActivity when there is one.
     */
    private fun tryCompose(ctx: NavContext, route: String, deeplink: String? = null) {
        when (ctx) {
            is NavContext.FromCompose -> {
                val navController = ctx.navController?.takeIf { it.graph.findNode(route) != null }
                navController?.navigate(route)
                // The deeplink is used only when the controller is absent or lacks the route;
                // ProfileInformation, LoginAndSecurity and ChangePassword pass no deeplink, so in
                // that case nothing opens.
                if (navController == null) {
                    deeplink?.let {
                        MainActivity.openDeeplink(it, ctx.context)
                    }
                }
            }

            is NavContext.FromFragment -> {
                // Routes given without a deeplink open nothing from a fragment; the elvis falls
                // back to openDeeplink when the host is not MainActivity or checkDeeplink yields
                // null.
                deeplink?.let {
                    (ctx.activity as? MainActivity)?.checkDeeplink(it) ?: MainActivity.openDeeplink(it, ctx.context)
                }
            }
        }
    }

    private fun openAgreement(ctx: NavContext, type: AgreementType, prefs: Prefs?) {
        // Without Prefs there is no text source, so no agreement screen opens.
        if (prefs == null) return

        // Each type reads the texts entry keyed by its own value; when settings, texts or that
        // entry is missing, TextData(0) is used so the screen still opens.
        val data = when (type) {
            AgreementType.POLICY -> prefs.appSettings?.texts?.get(
                AgreementType.POLICY.value
            )

            AgreementType.TERMSOFUSE -> prefs.appSettings?.texts?.get(
                AgreementType.TERMSOFUSE.value
            )

            AgreementType.ANALYTICS -> prefs.appSettings?.texts?.get(
                AgreementType.ANALYTICS.value
            )
        } ?: TextData(0)

        val agreementData = AgreementData(
            type.value, data,
            ctx.context.getString(R.string.general_agree),
            ctx.context.getString(R.string.general_disagree)
        )
        // The launcher path hands the Compose caller the result through its registered contract;
        // every other context starts the same contract's intent with startActivity, where no
        // result comes back.
        if (ctx is NavContext.FromCompose && ctx.agreementLauncher != null) {
            ctx.agreementLauncher.launch(agreementData)
        } else {
            val intent = InformationActivityContract().createIntent(
                ctx.context,
                agreementData
            )
            ctx.context.startActivity(intent)
        }
    }
}

/**
 * Translates backend [WidgetActionType] into the unified [AppRoute].
 */
fun WidgetActionType.toRoute(p: NavParams = NavParams()): AppRoute {
    // With no else branch this when must stay exhaustive, so a new WidgetActionType needs a
    // mapping here before the code compiles.
    return when (this) {
        WidgetActionType.LINK -> AppRoute.Link(p.link.orEmpty())

        WidgetActionType.CLOSE -> AppRoute.Close

        WidgetActionType.HOME -> AppRoute.Home
        WidgetActionType.USAGE -> AppRoute.Usage

        WidgetActionType.PROFILE -> AppRoute.Profile
        WidgetActionType.PROFILE_INFORMATION -> AppRoute.ProfileInformation

        WidgetActionType.LOGIN_AND_SECURITY -> AppRoute.LoginAndSecurity
        WidgetActionType.CHANGE_PASSWORD -> AppRoute.ChangePassword

        WidgetActionType.PRIVACY_POLICY -> AppRoute.PrivacyPolicy
        WidgetActionType.TERMS_OF_USE -> AppRoute.TermsOfUse

        WidgetActionType.ANALYTICS -> AppRoute.Analytics
        WidgetActionType.PRICES -> AppRoute.Prices
        WidgetActionType.PRICES_TODAY -> AppRoute.PricesToday
        WidgetActionType.PRICES_TOMORROW -> AppRoute.PricesTomorrow

        WidgetActionType.NOTIFICATIONS_MANAGEMENT -> AppRoute.NotificationsManagement
        WidgetActionType.SMART_CHARGING_NOTIFICATIONS_MANAGEMENT -> AppRoute.SmartChargingNotifications
        // A null toPrices defaults to true, so the settings screen opens on price changes unless
        // the caller passes false.
        WidgetActionType.NORDPOOL_NOTIFICATIONS_MANAGEMENT -> AppRoute.NordpoolNotifications(toPrices = p.toPrices ?: true)

        WidgetActionType.EV -> AppRoute.EV

        WidgetActionType.DISAG -> AppRoute.Disag

        WidgetActionType.FAQ -> AppRoute.Faq

        WidgetActionType.MESSAGES -> AppRoute.Messages
        WidgetActionType.MORE -> AppRoute.More

        WidgetActionType.ADD_INVERTER -> AppRoute.AddInverter

        WidgetActionType.HOME_POWER_PLANT -> AppRoute.HomePowerPlant
        // HomePowerPlantInfo, AddHvac, HvacList, HvacInfo, SmartCharging and DeviceInfo get their
        // own routes but reach perform's empty else branch.
        WidgetActionType.HOME_POWER_PLANT_INFO -> AppRoute.HomePowerPlantInfo

        WidgetActionType.ADD_HVAC -> AppRoute.AddHvac

        WidgetActionType.HOME_HVAC -> AppRoute.None

        WidgetActionType.HOME_HVACS_LIST -> AppRoute.HvacList
        WidgetActionType.HOME_HVAC_INFO -> AppRoute.HvacInfo

        WidgetActionType.SMART_CHARGING -> AppRoute.SmartCharging
        WidgetActionType.DEVICE_INFO -> AppRoute.DeviceInfo

        // Four actions, HOME_HVAC, DEVICE_SETTINGS, ABOUT_SMART_CHARGING and UNKNOWN, map to None
        // and open nothing.
        WidgetActionType.DEVICE_SETTINGS -> AppRoute.None
        WidgetActionType.ABOUT_SMART_CHARGING -> AppRoute.None
        WidgetActionType.UNKNOWN -> AppRoute.None
    }
}

/**
 * Create NavContext for Fragment from extension function.
 * Usage: `val ctx = fragment.navCtx()`
 */
fun Fragment.navCtx(navController: NavController? = null): NavContext.FromFragment =
    NavContext.FromFragment(this, navController)

/**
 * Create NavContext for Activity from extension function.
 * Usage: `val ctx = activity.navCtx()`
 */
fun Activity.navCtx(): NavContext.FromActivity =
    NavContext.FromActivity(this)

/**
 * Create NavContext for Compose from builder function.
 */
fun composeNavCtx(
    context: Context,
    navController: NavHostController? = null
): NavContext.FromCompose =
    NavContext.FromCompose(context, navController)

/**
 * Create NavContext for Compose with an agreement launcher.
 */
fun composeNavCtx(
    context: Context,
    navController: NavHostController?,
    agreementLauncher: ActivityResultLauncher<AgreementData>? = null
): NavContext.FromCompose =
    NavContext.FromCompose(context, navController, agreementLauncher)

/**
 * Convert route string to NavDirections for legacy Fragment navigation.
 *
 * @return NavDirections with route passed as static argument
 */
fun String.toNavDirections(): NavDirections =
    object : NavDirections {
        override val actionId: Int = 0  // Dummy ID for string-based navigation
        // The receiver string travels as the route argument, so "prices".toNavDirections() carries
        // route = prices in its arguments bundle.
        override val arguments: Bundle = bundleOf("route" to this@toNavDirections)
    }
