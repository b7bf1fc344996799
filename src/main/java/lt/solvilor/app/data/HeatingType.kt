/*
 * Lists the heating types, pairing each with its lowercase code and a string resource for its
 * label, and maps incoming codes back to a constant.
 */
package lt.solvilor.app.data

import androidx.annotation.StringRes
import lt.solvilor.app.R

enum class HeatingType(val value: String, @StringRes val labelRes: Int) {
    DISTRICT_HEATING("district_heating", R.string.heating_type_district_heating),
    RADIATORS("radiators", R.string.heating_type_radiators),
    AIR_AIR_PUMP("air_air_pump", R.string.heating_type_air_air_pump),
    AIR_WATER_PUMP("air_water_pump", R.string.heating_type_air_water_pump),
    WATER_PAN("water_pan", R.string.heating_type_water_pan),
    MOUNTAIN_SEA_EARTH("mountain_sea_earth", R.string.heating_type_mountain_sea_earth),
    SOLID_FUEL("solid_fuel", R.string.heating_type_solid_fuel),
    OTHER("other", R.string.heating_type_other);

    companion object {
        /**
         * Matching ignores case because the input is lowercased first, so "Radiators" yields
         * RADIATORS; null or an unknown code returns null. The branches repeat each constant's
         * value, so a new constant needs a branch here too.
         */
        fun fromCode(raw: String?): HeatingType? = when (raw?.lowercase()) {
            "district_heating" -> DISTRICT_HEATING
            "radiators" -> RADIATORS
            "air_air_pump" -> AIR_AIR_PUMP
            "air_water_pump" -> AIR_WATER_PUMP
            "water_pan" -> WATER_PAN
            "mountain_sea_earth" -> MOUNTAIN_SEA_EARTH
            "solid_fuel" -> SOLID_FUEL
            "other" -> OTHER
            else -> null
        }
    }
}
