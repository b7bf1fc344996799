/*
 * Defines the four statistics periods, each with a string id, and turns each period into localized
 * labels for durations, legends, axis captions, balloons and detail headers. Every label is read
 * from the given Context's string resources at call time. fromValue parses an id back into a
 * period. DAY is the only period treated as not averaged, and several label methods repeat that
 * split by choosing non-average wording for DAY alone.
 */
package lt.solvilor.app.features.smartCharging.statistics.vehicle.data

import android.content.Context
import lt.solvilor.app.R

/**
 * The id is the exact text that fromValue compares against. Each id is the period's name in
 * lowercase.
 */
enum class ChargePeriodEnum(val id: String) {
    DAY("day"), WEEK("week"), MONTH("month"), YEAR("year");

    fun getDurationName(context: Context) = when(this) {
        DAY -> context.getString(R.string.usage_day_duration)
        WEEK -> context.getString(R.string.usage_week_duration)
        MONTH -> context.getString(R.string.usage_month_duration)
        YEAR -> context.getString(R.string.usage_year_duration)
    }

    /**
     * Only DAY returns false. getValueTypeName and ChargeDatasetEnum.shortTitle split their
     * wording the same way, so keep them in step when this changes.
     */
    fun isAvg(): Boolean = when(this) {
        DAY -> false
        WEEK, MONTH, YEAR -> true
    }

    /**
     * By resource name, this gives the granularity of one chart point: hourly for DAY, daily for
     * WEEK and MONTH, monthly for YEAR.
     */
    fun getDateTypeName(context: Context) = when(this) {
        DAY -> context.getString(R.string.usage_hourly_date)
        WEEK, MONTH -> context.getString(R.string.usage_daily_date)
        YEAR -> context.getString(R.string.usage_monthly_date)
    }

    fun getValueTypeName(context: Context) = when(this) {
        DAY -> context.getString(R.string.usage_price_shorten)
        WEEK, MONTH, YEAR -> context.getString(R.string.usage_avg_price_shorten)
    }

    fun getHighestPriceLegendName(context: Context) = when(this) {
        DAY -> context.getString(R.string.prices_highest_hours)
        WEEK -> context.getString(R.string.prices_highest_week_days)
        MONTH -> context.getString(R.string.prices_highest_month_days)
        YEAR -> context.getString(R.string.prices_highest_year_month)
    }

    fun getAvgPriceLegendName(context: Context) = when(this) {
        DAY -> context.getString(R.string.prices_avg_day)
        WEEK -> context.getString(R.string.prices_avg_week)
        MONTH -> context.getString(R.string.prices_avg_month)
        YEAR -> context.getString(R.string.prices_avg_year)
    }

    fun getBalloon(context: Context) = when(this) {
        DAY -> context.getString(R.string.usage_hourly_date)
        WEEK, MONTH -> context.getString(R.string.usage_day_tab)
        YEAR -> context.getString(R.string.usage_month_tab)
    }

    /**
     * The else branch means any period other than DAY, including one added later, gets
     * usage_price_shorten_new without a compile error.
     */
    fun getBalloonPrice(context: Context) =  when(this) {
        DAY -> context.getString(R.string.usage_price_shorten)
        else -> context.getString(R.string.usage_price_shorten_new)
    }

    fun getLowestPriceLegendName(context: Context) = when(this) {
        DAY -> context.getString(R.string.prices_lowest_hours)
        WEEK -> context.getString(R.string.prices_lowest_week_days)
        MONTH -> context.getString(R.string.prices_lowest_month_days)
        YEAR -> context.getString(R.string.prices_lowest_year_month)
    }

    fun getDetailsName(context: Context) = when(this) {
        DAY -> context.getString(R.string.usage_day_details)
        WEEK -> context.getString(R.string.usage_week_details)
        MONTH -> context.getString(R.string.usage_month_details)
        YEAR -> context.getString(R.string.usage_year_details)
    }

    companion object {
        /**
         * Matching is exact and case-sensitive. For example, "month" gives MONTH, but "Month",
         * null or any unknown text gives DAY, so a bad stored value never throws.
         */
        fun fromValue(value: String?) = ChargePeriodEnum.entries.firstOrNull { it.id == value } ?: DAY
    }
}
