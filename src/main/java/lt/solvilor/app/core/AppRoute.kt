/*
 * Defines the closed set of navigation destinations the app can route to. Most destinations are
 * singleton objects with no data, and two are data classes that carry parameters. Because the
 * class is sealed, a when over AppRoute can be exhaustive without an else branch.
 */
package lt.solvilor.app.core

sealed class AppRoute {
    object None : AppRoute()
    object Close : AppRoute()
    object Home : AppRoute()
    object Analytics : AppRoute()
    object Usage : AppRoute()
    object HvacList : AppRoute()
    object HvacInfo : AppRoute()
    object AddHvac : AppRoute()
    object Prices : AppRoute()
    object PricesToday : AppRoute()
    object PricesTomorrow : AppRoute()

    object EV : AppRoute()

    object Profile : AppRoute()
    object Messages : AppRoute()

    object More : AppRoute()

    object Disag: AppRoute()
    object TermsOfUse : AppRoute()
    object PrivacyPolicy : AppRoute()

    /**
     * The target is kept as a raw string, and equality compares that string.
     */
    data class Link(val uri: String) : AppRoute()

    object NotificationsManagement : AppRoute()
    object SmartChargingNotifications : AppRoute()
    object ChangePassword : AppRoute()
    object LoginAndSecurity : AppRoute()

    object ProfileInformation : AppRoute()

    object DeviceInfo : AppRoute()

    object HomePowerPlant : AppRoute()

    object HomePowerPlantInfo : AppRoute()

    object AddInverter : AppRoute()

    /**
     * Defaults to true, so NordpoolNotifications() and NordpoolNotifications(true) are equal
     * routes.
     */
    data class NordpoolNotifications(val toPrices: Boolean = true) : AppRoute()
    object SmartCharging : AppRoute()

    object Faq : AppRoute()
}
