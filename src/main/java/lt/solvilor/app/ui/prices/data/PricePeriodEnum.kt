/*
 * Maps each chart period to the on-screen button that selects it and to the localized labels shown
 * around the price chart. TODAY and TOMORROW belong to the REALTIME period type, and DAY, WEEK,
 * MONTH and YEAR to HISTORY. valueOfBtn uses that split to turn a pressed button back into a
 * period. Most label methods group the periods the same way: TODAY, TOMORROW and DAY get hourly
 * wording, WEEK and MONTH get daily wording, and YEAR gets monthly wording.
 */
package lt.solvilor.app.ui.prices.data

import android.content.Context
import lt.solvilor.app.R
import lt.solvilor.app.ui.common.data.TimeDisplayParameter

enum class PricePeriodEnum(val id: String) {
    TODAY("today"),
    TOMORROW("tomorrow"),
    DAY("day"),
    WEEK("week"),
    MONTH("month"),
    YEAR("year");

    /**
     * Inverse of valueOfBtn: for any period X of a type T, valueOfBtn(X.btnId(), T) returns X
     * again.
     */
    fun btnId(): Int {
        return when (this) {
            TODAY -> R.id.btnPeriodToday
            TOMORROW -> R.id.btnPeriodTomorrow
            DAY -> R.id.btnPeriod1
            WEEK -> R.id.btnPeriod2
            MONTH -> R.id.btnPeriod3
            YEAR -> R.id.btnPeriod4
        }
    }

    /**
     * Returns true for exactly the periods that getValueTypeName labels with the averaged-price
     * string.
     */
    fun isAvg(): Boolean {
        return when(this) {
            WEEK, MONTH, YEAR -> true
            else -> false
        }
    }

    fun getDateTypeName(context: Context): String {
        return when(this) {
            TODAY, TOMORROW, DAY -> context.getString(R.string.usage_hourly_date)
            WEEK, MONTH -> context.getString(R.string.usage_daily_date)
            YEAR -> context.getString(R.string.usage_monthly_date)
        }
    }

    fun getValueTypeName(context: Context): String {
        return when(this) {
            TODAY, TOMORROW, DAY -> context.getString(R.string.usage_price_shorten)
            WEEK, MONTH, YEAR -> context.getString(R.string.usage_avg_price_shorten)
        }
    }

    /**
     * Only TOMORROW has its own empty-chart message; every other period, including WEEK to YEAR,
     * shows the today message.
     */
    fun noDataText(context: Context): String {
        return when(this) {
            TOMORROW -> context.getString(R.string.prices_empty_tomorrow_chart_data)
            else -> context.getString(R.string.prices_empty_today_chart_data)
        }
    }

    fun getHighestPriceLegendName(context: Context): String {
        return when(this) {
            TODAY, TOMORROW, DAY -> context.getString(R.string.prices_highest_hours)
            WEEK -> context.getString(R.string.prices_highest_week_days)
            MONTH -> context.getString(R.string.prices_highest_month_days)
            YEAR -> context.getString(R.string.prices_highest_year_month)
        }
    }

    fun getAvgPriceLegendName(context: Context): String {
        return when(this) {
            TODAY, TOMORROW, DAY -> context.getString(R.string.prices_avg_day)
            WEEK -> context.getString(R.string.prices_avg_week)
            MONTH -> context.getString(R.string.prices_avg_month)
            YEAR -> context.getString(R.string.prices_avg_year)
        }
    }

    /**
     * The date label uses the same hourly string as getDateTypeName for day-long periods, but day
     * and month tab strings for longer ones.
     */
    fun getBalloon(context: Context): String {
        return when(this) {
            TODAY, TOMORROW, DAY -> context.getString(R.string.usage_hourly_date)
            WEEK, MONTH -> context.getString(R.string.usage_day_tab)
            YEAR -> context.getString(R.string.usage_month_tab)
        }
    }

    /**
     * The else branch covers WEEK, MONTH and YEAR.
     */
    fun getBalloonPrice(context: Context): String {
        return when(this) {
            TODAY, TOMORROW, DAY -> context.getString(R.string.usage_price_shorten)
            else -> context.getString(R.string.usage_price_shorten_new)
        }
    }

    fun getLowestPriceLegendName(context: Context): String {
        return when(this) {
            TODAY, TOMORROW, DAY -> context.getString(R.string.prices_lowest_hours)
            WEEK -> context.getString(R.string.prices_lowest_week_days)
            MONTH -> context.getString(R.string.prices_lowest_month_days)
            YEAR -> context.getString(R.string.prices_lowest_year_month)
        }
    }

    fun getDetailsName(context: Context): String {
        return when(this) {
            TODAY, TOMORROW, DAY -> context.getString(R.string.usage_day_details)
            WEEK -> context.getString(R.string.usage_week_details)
            MONTH -> context.getString(R.string.usage_month_details)
            YEAR -> context.getString(R.string.usage_year_details)
        }
    }

    fun getPriceDetailsTitle(context: Context, timeDisplay: TimeDisplayParameter, periodType: PricePeriodTypeEnum): String {
        return when(this) {
            TODAY, TOMORROW, DAY -> {
                // The quarter-hour title needs both conditions. TODAY with Quarter display under
                // REALTIME gets the quarter title; the same call with HISTORY, or with any other
                // display, falls back to the hour title.
                if (timeDisplay == TimeDisplayParameter.Quarter && periodType == PricePeriodTypeEnum.REALTIME) {
                    context.getString(R.string.prices_price_details_quarter_hour_title)
                } else {
                    context.getString(R.string.prices_price_details_hour_title)
                }
            }
            WEEK, MONTH -> context.getString(R.string.prices_price_details_day_title)
            YEAR -> context.getString(R.string.prices_price_details_month_title)
        }
    }

    fun getPriceDetailsDesc(context: Context, timeDisplay: TimeDisplayParameter, periodType: PricePeriodTypeEnum): String {
        return when(this) {
            TODAY, TOMORROW, DAY -> {
                // Keep this condition identical to the one in getPriceDetailsTitle, so the title
                // and the description always describe the same granularity.
                if (timeDisplay == TimeDisplayParameter.Quarter && periodType == PricePeriodTypeEnum.REALTIME) {
                    context.getString(R.string.prices_price_details_quarter_hour_desc)
                } else {
                    context.getString(R.string.prices_price_details_hour_desc)
                }
            }
            WEEK, MONTH -> context.getString(R.string.prices_price_details_day_desc)
            YEAR -> context.getString(R.string.prices_price_details_month_desc)
        }
    }

    companion object {
        /**
         * periodType decides which buttons count. Under HISTORY, btnPeriodToday is not matched and
         * falls back to DAY. Under REALTIME, any numbered button falls back to TODAY. An unknown
         * id never throws.
         */
        fun valueOfBtn(btnId: Int, periodType: PricePeriodTypeEnum): PricePeriodEnum {
            return when (periodType) {
                PricePeriodTypeEnum.HISTORY -> {
                    when (btnId) {
                        R.id.btnPeriod1 -> DAY
                        R.id.btnPeriod2 -> WEEK
                        R.id.btnPeriod3 -> MONTH
                        R.id.btnPeriod4 -> YEAR
                        else -> DAY
                    }
                }
                PricePeriodTypeEnum.REALTIME -> {
                    when (btnId) {
                        R.id.btnPeriodToday -> TODAY
                        R.id.btnPeriodTomorrow -> TOMORROW
                        else -> TODAY
                    }
                }
            }
        }
    }

}
