package lt.solvilor.app.core

import android.app.Activity
import android.content.Context
import android.os.Bundle

import androidx.activity.result.ActivityResultLauncher
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavHostController

import lt.solvilor.app.data.AgreementData
import lt.solvilor.app.service.retrofit.WidgetActionType

/**
 * Translates backend [WidgetActionType] into the unified [AppRoute].
 */
fun WidgetActionType.toRoute(p: NavParams = NavParams()): AppRoute {
    // The when is used as a value over an enum with no else, so a new WidgetActionType constant
    // will not compile until it is mapped here.
    return when (this) {
        // A LINK without a link in the params still gives a Link route, holding an empty string.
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
        // When the caller does not set toPrices, it defaults to true.
        WidgetActionType.NORDPOOL_NOTIFICATIONS_MANAGEMENT -> AppRoute.NordpoolNotifications(toPrices = p.toPrices ?: true)

        WidgetActionType.EV -> AppRoute.EV

        WidgetActionType.DISAG -> AppRoute.Disag

        WidgetActionType.FAQ -> AppRoute.Faq

        WidgetActionType.MESSAGES -> AppRoute.Messages
        WidgetActionType.MORE -> AppRoute.More

        WidgetActionType.ADD_INVERTER -> AppRoute.AddInverter

        WidgetActionType.HOME_POWER_PLANT -> AppRoute.HomePowerPlant
        WidgetActionType.HOME_POWER_PLANT_INFO -> AppRoute.HomePowerPlantInfo

        WidgetActionType.ADD_HVAC -> AppRoute.AddHvac

        // HOME_HVAC has no destination and yields None, the same result as UNKNOWN.
        WidgetActionType.HOME_HVAC -> AppRoute.None

        WidgetActionType.HOME_HVACS_LIST -> AppRoute.HvacList
        WidgetActionType.HOME_HVAC_INFO -> AppRoute.HvacInfo

        WidgetActionType.SMART_CHARGING -> AppRoute.SmartCharging
        WidgetActionType.DEVICE_INFO -> AppRoute.DeviceInfo

        // These actions, and any unrecognised one, yield None instead of throwing, so callers must
        // handle None.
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
        // The route is passed only through the bundle, never through this action id.
        override val actionId: Int = 0  // Dummy ID for string-based navigation
        // Whatever receives these directions must read the route under the "route" key.
        override val arguments: Bundle = bundleOf("route" to this@toNavDirections)
    }
