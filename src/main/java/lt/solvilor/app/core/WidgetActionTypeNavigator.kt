package lt.solvilor.app.core

import android.content.Intent
import android.net.Uri
import androidx.annotation.IdRes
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
 * Converts a WidgetActionType to an AppRoute and opens it. Inside MainActivity its own tab methods
 * are used; elsewhere a nav controller or deeplink is tried.
 */
object WidgetActionTypeNavigator {
    fun go(action: WidgetActionType, ctx: NavContext, params: NavParams = NavParams()) {
        val route = action.toRoute(params)
        perform(route, ctx, params)
    }

    private fun perform(route: AppRoute, ctx: NavContext, params: NavParams = NavParams()) {
        when (route) {
            is AppRoute.Link -> {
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
                // A fragment pops its own back stack. Otherwise the activity is finished, and
                // nothing happens when there is no activity.
                if (ctx is NavContext.FromFragment) {
                    ctx.fragment.findNavController().popBackStack()
                } else {
                    ctx.activity?.finish()
                }
            }

            AppRoute.Home -> {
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

            // This opens the Usage tab but passes its own deeplink, so the deeplink target can
            // differ from the tab.
            AppRoute.Disag -> {
                val activity = ctx.activity as? MainActivity
                if (activity != null) {
                    activity.navigateToUsage()
                } else {
                    tryNav(ctx, R.id.nav_usage, "energysmart://disag")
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
                if (route.toPrices) {
                    intent.putExtra(
                        "startRoute",
                        NotificationSettingsNavigatePath.PriceChangeSettings
                    )
                }
                ctx.context.startActivity(intent)
            }

            is AppRoute.SmartChargingNotifications -> {
                val intent = Intent(ctx.context, NotificationSettingsActivity::class.java)
                intent.putExtra(
                    "startRoute",
                    NotificationSettingsNavigatePath.SmartChargingChangeSettings
                )
                ctx.context.startActivity(intent)
            }

            AppRoute.EV -> {
                val activity = ctx.activity as? MainActivity
                if (activity != null) {
                    activity.navigateToGridioDevices()
                } else {
                    tryNav(ctx, R.id.nav_gridio_devices)
                }
            }

            AppRoute.Disag -> {
                val activity = ctx.activity as? MainActivity
                if (activity != null) {
                    activity.navigateToDevices()
                } else {
                    tryNav(ctx, R.id.nav_disag)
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
                // The uoid may be null here and is passed on as is.
                val uoid = params.prefs?.currentUserObject?.value?.uoid
                params.prefs?.currentUserObject?.value?.formatNameTitle(ctx.context)
                AddDeviceViaEnodeIntroActivity.start(
                    ctx.context, uoid,
                    EnodeVendorType.HVAC
                )
            }

            AppRoute.HomePowerPlant -> {
                HomeSolarPowerSystemActivity.start(
                    ctx.context,
                    params.prefs?.currentUserObject?.value?.uoid ?: 0
                )
            }
        }
    }

    /**
     * From a fragment, an explicit navController wins. findNavController is wrapped because it
     * throws when the fragment has no NavHost, and navigation is then skipped. From Compose only
     * the deeplink is used, so routes without one do nothing there.
     */
    private fun tryNav(ctx: NavContext, @IdRes resId: Int, deeplink: String? = null) {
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
     * From Compose the deeplink is used only when navController is null. From a fragment the route
     * becomes NavDirections, the deeplink is ignored, and any exception is swallowed.
     */
    private fun tryCompose(ctx: NavContext, route: String, deeplink: String? = null) {
        when (ctx) {
            is NavContext.FromCompose -> {
                ctx.navController?.navigate(route)
                if (ctx.navController == null) {
                    deeplink?.let {
                        MainActivity.openDeeplink(it, ctx.context)
                    }
                }
            }

            is NavContext.FromFragment -> {
                runCatching {
                    ctx.fragment.findNavController().navigate(route.toNavDirections())
                }
            }
        }
    }

    private fun openAgreement(ctx: NavContext, type: AgreementType, prefs: Prefs?) {
        // Without prefs no agreement screen opens.
        if (prefs == null) return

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
        // Only the Compose launcher delivers a result back to the caller. The startActivity
        // fallback opens the same screen without returning a result.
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
