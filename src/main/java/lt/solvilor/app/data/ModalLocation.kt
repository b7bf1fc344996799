package lt.solvilor.app.data

/**
 * Enum representing different locations in the app where modals can be triggered
 */
enum class ModalLocation(val value: String) {
    /**
     * modalLocation looks constants up by name, not by value. So a location is only reached if its
     * value uppercased equals its name.
     */
    HOME("home"),
    USAGE("usage"),
    PROFILE("profile"),
    PRICES("prices"),
    PRICES_TODAY("prices_today"),
    PRICES_TOMORROW("prices_tomorrow"),
    EV("ev"),
    DISAG("disag"),
    FAQ("faq"),
    MESSAGES("messages"),
    MORE("more"),
    SMART_CHARGING("smart_charging"),

    // DAEI modal locations
    DAEI_SETUP_CHARGER("daei_setup_charger"),
    DAEI_CONTRACT("daei_contract"),
    DAEI_CONSENT("daei_consent"),
    DAEI_BALANCE("daei_balance"),

    /**
     * Fallback for any location string that matches no other constant.
     */
    UNKNOWN("unknown")
}
