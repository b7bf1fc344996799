/*
 * Lists the time ranges a usage screen can show, each carrying a string id. The companion maps a
 * toggle button id to a period and btnId() maps back, while the other members give bar widths and
 * localized labels per period.
 */
package lt.solvilor.app.ui.usage.data

import android.content.Context
import lt.solvilor.app.R

enum class UsagePeriodEnum(val id: String) {
    DAY("day"),
    WEEK("week"),
    MONTH("month"),
    YEAR("year");

    companion object {
        /**
         * Any unknown button id falls back to DAY rather than failing.
         */
        fun valueOfBtn(btnId: Int): UsagePeriodEnum {
            return when (btnId) {
                R.id.btnDay -> DAY
                R.id.btnMonth -> MONTH
                R.id.btnWeek -> WEEK
                R.id.btnYear -> YEAR
                else -> DAY
            }
        }
    }

    fun btnId(): Int {
        return when (this) {
            DAY -> R.id.btnDay
            MONTH -> R.id.btnMonth
            WEEK -> R.id.btnWeek
            YEAR -> R.id.btnYear
        }
    }

    // If period has pricing data to display
    fun hasPricing(): Boolean {
        return when (this) {
            DAY, WEEK -> true
            else -> false
        }
    }

    /**
     * Bar width fraction, computed once per constant; WEEK bars are narrower, 0.3 against 0.45 for
     * the other periods.
     */
    val singleBarScale: Float by lazy {
        when (this) {
            WEEK -> 0.3f
            else -> 0.45f
        }
    }

    /**
     * Wider counterpart of singleBarScale: WEEK gets 0.5, every other period 0.7.
     */
    val multiBarScale: Float by lazy {
        when (this) {
            WEEK -> 0.5f
            else -> 0.7f
        }
    }

    /**
     * DAY points are labelled hourly, WEEK and MONTH daily, YEAR monthly.
     */
    fun getDateTypeName(context: Context): String {
        return context.getString(
            when (this) {
                DAY -> R.string.usage_hourly_date
                WEEK -> R.string.usage_daily_date
                MONTH -> R.string.usage_daily_date
                YEAR -> R.string.usage_monthly_date
            }
        )
    }

    fun getDurationName(context: Context): String {
        return context.getString(
            when (this) {
                DAY -> R.string.usage_day_duration
                WEEK -> R.string.usage_week_duration
                MONTH -> R.string.usage_month_duration
                YEAR -> R.string.usage_year_duration
            }
        )
    }

    fun getDetailsName(context: Context): String {
        return context.getString(
            when (this) {
                DAY -> R.string.usage_day_details
                WEEK -> R.string.usage_week_details
                MONTH -> R.string.usage_month_details
                YEAR -> R.string.usage_year_details
            }
        )
    }

    fun getWeekday(context: Context): String {
        return context.getString(
            when (this) {
                DAY -> R.string.usage_day_details
                WEEK -> R.string.usage_week_details
                MONTH -> R.string.usage_month_details
                YEAR -> R.string.usage_year_details
            }
        )
    }
}
