/*
 * Holds an optional start and end date-time and turns them into period labels for usage and price
 * screens. Each label method chooses by period enum which end to show and in what form. It
 * assembles that form from small getters that format or localize one end and return null when that
 * end is missing. In plain concatenations, a missing end appears as the text "null". The only
 * exceptions are the day branches that fall back to an empty string.
 */
package lt.solvilor.app.ui.common.data

import android.content.Context
import java.time.LocalDateTime
import lt.solvilor.app.ui.prices.data.PricePeriodEnum
import lt.solvilor.app.ui.usage.data.UsagePeriodEnum
import lt.fenrenor.extension.formatDate
import lt.fenrenor.extension.localize
import lt.fenrenor.helpers.DateHelper

data class PeriodInterval(
    val from: LocalDateTime?,
    val to: LocalDateTime?
) {
    /**
     * For usage periods, the shortened day label adds the short weekday name, and the year label
     * is only the start year.
     */
    fun getFormattedPeriodShorten(period: UsagePeriodEnum, context: Context): String? {
        return when(period) {
            UsagePeriodEnum.DAY -> getToDate() + ", " + getToWeekdayShorten(context)
            UsagePeriodEnum.WEEK -> getFromDate("yyyy-MM-dd") + " — " + getToDate("MM-dd")
            UsagePeriodEnum.MONTH -> getToDate("yyyy") + " " + getToMonth(context)
            UsagePeriodEnum.YEAR -> getFromDate("yyyy").toString()
        }
    }

    fun getFormattedPeriod(period: UsagePeriodEnum, context: Context): String? {
        return when(period) {
            UsagePeriodEnum.DAY -> getToDate()?:""
            UsagePeriodEnum.WEEK -> getFromDate("yyyy-MM-dd") + " — " + getToDate("MM-dd")
            UsagePeriodEnum.MONTH -> getToDate("yyyy") + " " + getToMonth(context)
            UsagePeriodEnum.YEAR -> getFromDate("yyyy") + " m."
        }
    }

    fun getFormattedPeriodShorten(period: PricePeriodEnum, context: Context): String? {
        return when(period) {
            PricePeriodEnum.DAY, PricePeriodEnum.TODAY, PricePeriodEnum.TOMORROW -> (getToDate()?:"")
            PricePeriodEnum.WEEK -> {
                // Different months show the month on both ends of the range
                val monthPeriod = if(this.from?.monthValue != this.to?.monthValue) {
                    getFromMonthShorten(context) + " " + getFromDate("dd") + " — " + getToMonthShorten(context) + " " + getToDate("dd")
                } else {
                    getFromMonthShorten(context) + " " + getFromDate("dd") + " — " + getToDate("dd")
                }

                fromYear + " " + monthPeriod
            }
            PricePeriodEnum.MONTH -> fromYear + " " + getFromMonthShorten(context)
            PricePeriodEnum.YEAR -> fromYear.toString()
        }
    }

    /**
     * shorten chooses between the short and the full weekday name, and it only affects the
     * day-like periods.
     */
    fun getFormattedPeriod(period: PricePeriodEnum, context: Context, shorten:Boolean = true): String? {
        return when(period) {
            PricePeriodEnum.DAY, PricePeriodEnum.TODAY, PricePeriodEnum.TOMORROW -> getToDate() + ", " + (if(shorten) getToWeekdayShorten(context) else getToWeekday(context))
            PricePeriodEnum.WEEK -> getFromDate() + " — " + getToDate("MM-dd")
            PricePeriodEnum.MONTH -> fromYear + " " + getFromMonth(context)
            PricePeriodEnum.YEAR -> fromYear + " m."
        }
    }

    val fromYear: String?
        get() = getFromDate("yyyy")

    /**
     * This is computed once on first read. As it is not a constructor property, it takes no part
     * in the data class's equals, hashCode or copy.
     */
    val period: String by lazy {
        getFromDate() + "-" + getToDate()
    }

    /**
     * The pattern goes to formatDate. The default gives year-month-day, while "yyyy" or "dd" pick
     * out a single field.
     */
    fun getFromDate(format: String = "yyyy-MM-dd"): String? {
        return from?.let { it.formatDate(format) }
    }

    fun getToDate(format: String = "yyyy-MM-dd"): String? {
        return to?.let { it.formatDate(format) }
    }

    fun getToWeekday(context: Context): String? {
        // dayOfWeek.value uses ISO numbering, from 1 for Monday to 7 for Sunday.
        return to?.let { DateHelper.getWeekDayName((it.dayOfWeek.value), context) }
    }

    fun getToWeekdayShorten(context: Context): String? {
        return to?.let { DateHelper.getWeekDayShortName((it.dayOfWeek.value), context) }
    }

    fun getToMonthShorten(context: Context): String? {
        // The resource key ends in the month number from 1 to 12. The full and genitive keys below
        // use the same numbering.
        return to?.let { ("general_month_shorten_" + it.month.value).localize(context) }
    }

    fun getFromMonthShorten(context: Context): String? {
        return from?.let { ("general_month_shorten_" + it.month.value).localize(context) }
    }

    fun getToMonth(context: Context): String? {
        return to?.let { ("general_month_" + it.month.value).localize(context) }
    }

    fun getFromMonth(context: Context): String? {
        return from?.let { ("general_month_" + it.month.value).localize(context) }
    }

    fun getToMonthGenetive(context: Context): String? {
        return to?.let { ("general_genitive_month_" + it.month.value).localize(context) }
    }

    fun getFromMonthGenetive(context: Context): String? {
        return from?.let { ("general_genitive_month_" + it.month.value).localize(context) }
    }
}
