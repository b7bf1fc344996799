/*
 * Holds one priced time interval read through kotlinx.serialization and turns its timestamp
 * strings into labels for price views. Clock and date parts are cut from fixed character positions
 * of startTime and endTime, while weekday and month names come from DateHelper with a Context.
 * Each formatting method switches on a PricePeriodEnum: day-level periods show clock times, WEEK
 * and MONTH show date and weekday, YEAR shows the month, and null or any other value falls back to
 * the raw startTime. The spannable variant chooses between an hourly and a quarter-hour layout
 * with superscript minutes.
 */
package lt.solvilor.app.data

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.SuperscriptSpan
import java.time.LocalDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import lt.solvilor.app.ui.common.data.TimeDisplayParameter
import lt.solvilor.app.ui.prices.data.PricePeriodEnum
import lt.solvilor.app.ui.prices.data.PricePeriodTypeEnum
import lt.fenrenor.helpers.DateHelper

/**
 * The JSON key "class" maps to type, and both value and type may be absent, which leaves them
 * null.
 */
@Serializable
data class Price(
    val startTime: String,
    val endTime: String,
    val value: Float? = null,
    @SerialName("class")
    val type: String? = null,
) {
    /**
     * A missing value reads as 0f; the lazy result is computed on first access and then reused,
     * and it is not part of the data class equality because it is declared in the body.
     */
    val requireValue: Float by lazy {
        value ?: 0f
    }

    /**
     * Parsed once on first use; weekday and the localized month depend on this parse succeeding.
     */
    val startDateTime: LocalDateTime by lazy {
        DateHelper.strToDateTime(startTime)
    }

    /**
     * True exactly when no value was supplied, which is also the case where requireValue reports
     * 0f.
     */
    val isFillingData: Boolean get() {
        return value == null
    }

    /**
     * Reads hour digits at indices 11-12, month at 5-6, day at 8-9 and minutes at 14-15, so the
     * getters below need timestamps laid out as year-month-day, then hour and minute at those
     * fixed positions.
     */
    val startHour: String get() {
        return startTime.substring(11..12)
    }

    val endHour: String get() {
        return endTime.substring(11..12)
    }

    val startHourAndMinute: String get() {
        return startTime.substring(11..15)
    }

    val startMinute: String get() {
        return startTime.substring(14..15)
    }

    val endMinute: String get() {
        return endTime.substring(14..15)
    }

    val endHourAndMinute: String get() {
        return endTime.substring(11..15)
    }

    val startMonth: String get() {
        return startTime.substring(5..6)
    }

    fun getStartMonthLocalized(context: Context): String {
        return DateHelper.getMonthName(startDateTime.monthValue, context)
    }

    /**
     * Uses ISO numbering from java.time, so Monday is 1 and Sunday is 7.
     */
    val weekday: Int get() = startDateTime.dayOfWeek.value

    fun getWeekdayShortLocalized(context: Context): String {
        return DateHelper.getWeekDayShortName(weekday, context)
    }

    fun getStartWeekdayLocalized(context: Context): String {
        return DateHelper.getWeekDayName(weekday, context)
    }

    fun getStartWeekdayShortLocalized(context: Context): String {
        return DateHelper.getWeekDayShortName(weekday, context)
    }

    val startDay: String get() {
        return startTime.substring(8..9)
    }

    val startMonthAndDay: String get() {
        return startTime.substring(5..9)
    }

    fun formatByPeriod(pricePeriod: PricePeriodEnum?, context: Context): String {
        return when (pricePeriod) {
            PricePeriodEnum.TODAY, PricePeriodEnum.DAY, PricePeriodEnum.TOMORROW -> startHourAndMinute
            PricePeriodEnum.WEEK -> getWeekdayShortLocalized(context)
            // Same five characters as startMonthAndDay, month and day joined by the separator at
            // index 7.
            PricePeriodEnum.MONTH -> startTime.substring(5..9)
            PricePeriodEnum.YEAR -> startMonth
            else -> startTime
        }
    }

    fun formatByPeriodShorten(pricePeriod: PricePeriodEnum?, context: Context): String {
        return when (pricePeriod) {
            PricePeriodEnum.TODAY, PricePeriodEnum.DAY, PricePeriodEnum.TOMORROW -> startHour
            PricePeriodEnum.WEEK -> getWeekdayShortLocalized(context)
            // Only the day digits, where formatByPeriod shows month and day.
            PricePeriodEnum.MONTH -> startDay
            PricePeriodEnum.YEAR -> startMonth
            else -> startTime
        }
    }

    fun formatRangeByPeriod(pricePeriod: PricePeriodEnum?, context: Context): String {
        return when (pricePeriod) {
            PricePeriodEnum.TODAY, PricePeriodEnum.DAY, PricePeriodEnum.TOMORROW -> {
                val start = startHourAndMinute
                // The end is always the next full hour, whatever the start minutes, so "09:30"
                // gives "09:30 - 10:00".
                val end = "%02d".format(startHour.toInt() + 1) + ":00"

                start + " - " + end
            }
            // WEEK and MONTH build the same label here; they differ only in the weekday form used
            // by the shortened variant.
            PricePeriodEnum.WEEK -> startMonthAndDay + " " + getStartWeekdayLocalized(context)
            PricePeriodEnum.MONTH -> startMonthAndDay + " " + getStartWeekdayLocalized(context)
            PricePeriodEnum.YEAR -> getStartMonthLocalized(context)
            else -> startTime
        }
    }

    fun formatRangeByPeriodShorten(pricePeriod: PricePeriodEnum?, context: Context): String {
        return when (pricePeriod) {
            PricePeriodEnum.TODAY, PricePeriodEnum.DAY, PricePeriodEnum.TOMORROW -> {
                val start = startHourAndMinute
                val end = "%02d".format(startHour.toInt() + 1) + ":00"

                start + " - " + end
            }
            PricePeriodEnum.WEEK -> startMonthAndDay + " " + getStartWeekdayShortLocalized(context)
            PricePeriodEnum.MONTH -> startMonthAndDay + " " + getStartWeekdayShortLocalized(context)
            PricePeriodEnum.YEAR -> getStartMonthLocalized(context)
            else -> startTime
        }
    }


    fun formatRangeByPeriodSpannableShorten(
        pricePeriod: PricePeriodEnum?,
        context: Context,
        timeDisplay: TimeDisplayParameter,
        periodType: PricePeriodTypeEnum
    ): SpannableStringBuilder {
        val timeStr = when(pricePeriod) {
            PricePeriodEnum.TODAY, PricePeriodEnum.DAY, PricePeriodEnum.TOMORROW -> {
                // Hourly display or history data gets the whole-hour layout; every other day-level
                // case gets the quarter-hour layout.
                if (timeDisplay == TimeDisplayParameter.Hour || periodType == PricePeriodTypeEnum.HISTORY) {
                    old()
                } else {
                    new()
                }
            }

            PricePeriodEnum.WEEK -> startMonthAndDay + " " + getStartWeekdayShortLocalized(context)
            PricePeriodEnum.MONTH -> startMonthAndDay + " " + getStartWeekdayShortLocalized(context)
            PricePeriodEnum.YEAR -> getStartMonthLocalized(context)
            else -> startTime
        }

        // Non-day periods produce plain text, so the returned builder carries spans only for the
        // day-level layouts.
        return SpannableStringBuilder(timeStr)
    }

    /**
     * Gives a 15-minute slot: "10:15" gives "10:15 - 10:30", and "08:45" gives "08:45 - 09:00".
     */
    fun formatTimePeriod(): String {
        // Adding 15 to "00", "15" or "30" gives a two-digit result, so only "45" needs the wrap to
        // "00" with the hour moved forward.
        val endMinute = if (startMinute == "45") {
            "00"
        } else {
            "${startMinute.toInt() + 15}"
        }
        val endHour = if (startMinute == "45") {
            String.format("%02d", startHour.toInt() + 1)
        } else {
            startHour
        }

        return "$startHour:$startMinute" + " - " + endHour + ":" + endMinute
    }

    // Quarter-hour range, minutes shown as small superscript
    private fun new(): SpannableStringBuilder {
        val isMaxMinute = startMinute == "45"
        // For "10:45" this gives hour 11, so the end reads "-11" followed by "00".
        val hourPartOfEnd = startHour.toInt() + if (isMaxMinute) 1 else 0
        // The leading dash is part of the end-hour text, so nothing is inserted between the start
        // minutes and the end hour.
        val hourEnd = "-%02d".format(hourPartOfEnd)

        val minuteEnd = if (isMaxMinute) {
            "00"
        } else {
            "${startMinute.toInt() + 15}"
        }

        val spannableStartHour = SpannableStringBuilder(startHour)

        val spannableStartMinute = SpannableStringBuilder(startMinute).apply {
            // The size is 9 in density-independent units because the second argument is true; the
            // span covers indices 0-2, which holds because every minute string here has two
            // characters.
            setSpan(AbsoluteSizeSpan(9, true), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(SuperscriptSpan(), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        val spannableHourEnd = SpannableStringBuilder(hourEnd)

        val spannableMinuteEnd = SpannableStringBuilder(minuteEnd).apply {
            setSpan(AbsoluteSizeSpan(9, true), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(SuperscriptSpan(), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // append returns the same builder, so result is spannableStartHour with the other three
        // pieces added; starting at "10:15" it reads "10", superscript "15", "-10", superscript
        // "30".
        val result = spannableStartHour
            .append(spannableStartMinute)
            .append(spannableHourEnd)
            .append(spannableMinuteEnd)

        return result
    }

    // Full-hour range, minutes shown as small superscript
    private fun old(): SpannableStringBuilder {
        // Minutes are always shown as "00" on both ends, so a start of "08" yields "08",
        // superscript "00", "-09", superscript "00".
        return SpannableStringBuilder(startHour)
            .append(SpannableStringBuilder("00").apply {
                setSpan(AbsoluteSizeSpan(9, true), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(SuperscriptSpan(), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            })
            .append(SpannableStringBuilder("-%02d".format(startHour.toInt() + 1)))
            .append(SpannableStringBuilder("00").apply {
                setSpan(AbsoluteSizeSpan(9, true), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(SuperscriptSpan(), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            })
    }

}
