/*
 * Lists the actions a modal button can trigger, each keyed by its string value.
 */
package lt.solvilor.app.data

enum class ModalButtonAction(val value: String) {
    LINK("link"),
    CLOSE("close"),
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
    /**
     * MENU is matched by "more", not by its own name.
     */
    MENU("more"),
    NOTIFICATION_MANAGEMENT("notifications_management"),
    ADD_CHARGER("add_charger");

    /**
     * Lookup compares value, never the constant name.
     */
    companion object {
        // Unknown action names fall back to CLOSE
        fun getByName(name: String): ModalButtonAction =
            entries.find { it.value == name } ?: CLOSE
    }
}
