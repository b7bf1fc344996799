/*
 * Lists the action types a widget can carry, each tied to its exact wire string. @SerializedName
 * gives Gson's default enum handling the same strings as wire. from() looks names up through a map
 * built from wire and falls back to UNKNOWN.
 */
package lt.solvilor.app.service.retrofit

import com.google.gson.annotations.SerializedName

enum class WidgetActionType(val wire: String) {
    @SerializedName("link") LINK("link"),
    @SerializedName("close") CLOSE("close"),

    @SerializedName("home") HOME("home"),

    @SerializedName("usage") USAGE("usage"),

    @SerializedName("profile") PROFILE("profile"),
    @SerializedName("profile_info") PROFILE_INFORMATION("profile_info"),
    @SerializedName("login_and_security") LOGIN_AND_SECURITY("login_and_security"),
    @SerializedName("change_password") CHANGE_PASSWORD("change_password"),
    @SerializedName("privacy_policy") PRIVACY_POLICY("privacy_policy"),
    @SerializedName("terms_of_use") TERMS_OF_USE("terms_of_use"),

    @SerializedName("analytics") ANALYTICS("analytics"),

    @SerializedName("prices") PRICES("prices"),
    /**
     * Wire strings are matched whole, slashes included, so "prices/today" is distinct from
     * "prices".
     */
    @SerializedName("prices/today") PRICES_TODAY("prices/today"),
    @SerializedName("prices/tomorrow") PRICES_TOMORROW("prices/tomorrow"),

    @SerializedName("notifications_management") NOTIFICATIONS_MANAGEMENT("notifications_management"),
    @SerializedName("nordpool_notifications_management") NORDPOOL_NOTIFICATIONS_MANAGEMENT("nordpool_notifications_management"),

    @SerializedName("smart_charging_notifications_management") SMART_CHARGING_NOTIFICATIONS_MANAGEMENT("smart_charging_notifications_management"),

    @SerializedName("ev") EV("ev"),

    @SerializedName("disag") DISAG("disag"),
    @SerializedName("faq") FAQ("faq"),

    @SerializedName("messages") MESSAGES("messages"),

    @SerializedName("more") MORE("more"),

    /**
     * Matching is exact and case-sensitive: "addInverter" matches, but "addinverter" or
     * "add_inverter" gives UNKNOWN.
     */
    @SerializedName("addInverter") ADD_INVERTER("addInverter"),
    @SerializedName("home_power_plant") HOME_POWER_PLANT("home_power_plant"),
    @SerializedName("home_power_plant_info") HOME_POWER_PLANT_INFO("home_power_plant_info"),

    @SerializedName("addHvac") ADD_HVAC("addHvac"),
    @SerializedName("home_hvac") HOME_HVAC("home_hvac"),
    @SerializedName("home_hvacs_list") HOME_HVACS_LIST("home_hvacs_list"),
    @SerializedName("home_hvac_info") HOME_HVAC_INFO("home_hvac_info"),

    @SerializedName("smart_charging") SMART_CHARGING("smart_charging"),
    @SerializedName("device_info") DEVICE_INFO("device_info"),
    @SerializedName("device_settings") DEVICE_SETTINGS("device_settings"),
    @SerializedName("about_smart_charging") ABOUT_SMART_CHARGING("about_smart_charging"),

    UNKNOWN("unknown");

    companion object {
        /**
         * The map is built once. If two constants ever shared a wire value, associateBy would keep
         * the later one.
         */
        private val byWire = entries.associateBy { it.wire }
        /**
         * A null or unlisted string gives UNKNOWN, and so does the literal "unknown".
         */
        fun from(raw: String?): WidgetActionType = byWire[raw] ?: UNKNOWN
    }
}
