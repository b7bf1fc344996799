/*
 * Maps a stored string to an hourly or quarter-hour display interval with a localized title.
 */
package lt.solvilor.app.ui.common.data

import lt.solvilor.app.R
import lt.solvilor.app.core.UiText

enum class TimeDisplayParameter(val parameter: String) {
    Hour("hour"),
    Quarter("quarter");

    val title: UiText by lazy {
        when(this) {
            Hour -> UiText.ResourceString(R.string.smart_charging_day_interval_1h)
            Quarter -> UiText.ResourceString(R.string.smart_charging_day_interval_15m)
        }
    }

    companion object {
        fun fromValue(value: String?): TimeDisplayParameter {
            // Null or unmatched values fall back to Hour.
            return entries.firstOrNull { it.parameter == value } ?: Hour
        }
    }
}
