/*
 * Lists the house types with a lowercase code and a label resource each, and decodes codes back
 * into constants.
 */
package lt.solvilor.app.data

import androidx.annotation.StringRes
import lt.solvilor.app.R

enum class HouseType(val value: String, @StringRes val labelRes: Int) {
    APARTMENT("apartment", R.string.house_type_apartment),
    HOUSE("house", R.string.house_type_house),
    SEMI_DETACHED("semi_detached", R.string.house_type_semi_detached),
    TOWNHOUSE("townhouse", R.string.house_type_townhouse),
    HOLIDAY_HOME("holiday_home", R.string.house_type_holiday_home),
    OTHER("other", R.string.house_type_other);

    companion object {
        /**
         * Lowercases before matching, so "HOUSE" gives HOUSE; null or an unrecognised code gives
         * null rather than OTHER.
         */
        fun fromCode(raw: String?): HouseType? = when (raw?.lowercase()) {
            "apartment" -> APARTMENT
            "house" -> HOUSE
            "semi_detached" -> SEMI_DETACHED
            "townhouse" -> TOWNHOUSE
            "holiday_home" -> HOLIDAY_HOME
            "other" -> OTHER
            else -> null
        }
    }
}
