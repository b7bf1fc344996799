/*
 * Holds one serializable usage bucket (consumed, supplied and price figures for a group starting
 * at a fixed-format timestamp) and turns that timestamp into chart labels. Most labels slice fixed
 * character positions out of startTime, so they rely on the "yyyy-MM-dd HH:mm:ss" layout. Weekday
 * and month names go through the lazily parsed startDateTime and DateHelper with a Context. The
 * period formatters pick a label per UsagePeriodEnum. The spannable variant builds day ranges
 * whose minutes are drawn small and raised.
 */
package lt.solvilor.app.data

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.SuperscriptSpan
import java.time.LocalDateTime
import kotlinx.serialization.Serializable
import lt.solvilor.app.ui.common.data.TimeDisplayParameter
import lt.solvilor.app.ui.usage.data.UsagePeriodEnum
import lt.solvilor.app.ui.usage.data.UsagePeriodEnum.DAY
import lt.solvilor.app.ui.usage.data.UsagePeriodEnum.MONTH
import lt.solvilor.app.ui.usage.data.UsagePeriodEnum.WEEK
import lt.solvilor.app.ui.usage.data.UsagePeriodEnum.YEAR
import lt.fenrenor.helpers.DateHelper

@Serializable
data class EnergyUsage(

    val group: String,
    val startTime: String,

    var consumed: Float? = null,
    var consumed_types: List<String>? = null,
    var consumed_est_count: Int? = null,
    var consumed_val_count: Int? = null,

    var supplied: Float? = null,
    var supplied_types: List<String>? = null,
    var supplied_est_count: Int? = null,
    var supplied_val_count: Int? = null,

    var others: Float? = null,
    var stats: EnergyUsageStats? = null,

    val price: Float? = null
) {
    /**
     * Parsed on first access and cached. Its pattern matches the character offsets the substring
     * getters below rely on.
     */
    val startDateTime: LocalDateTime by lazy {
        DateHelper.strToDateTime(startTime, "yyyy-MM-dd HH:mm:ss")
    }

    val isFillingData: Boolean
        get() {
            // True only when all three of supplied, consumed and price are null; others and stats
            // play no part.
            return supplied == null && consumed == null && price == null
        }

    /**
     * A null type list counts as having no estimate.
     */
    fun hasConsumedEstimate(): Boolean = consumed_types?.contains("EST") ?: false
    fun hasSuppliedEstimate(): Boolean = supplied_types?.contains("EST") ?: false

    val consumedEstRatio: Float
        get() {
            // A missing estimate count defaults to 1 in the numerator but to 0 in the denominator.
            val est_count = consumed_est_count?.toFloat() ?: 1f
            // Computes est / (est + val). For example, est 3 and val 1 give 0.75, and both counts
            // null give 1 / 1 = 1. Est 2 with val null gives 2 / 3, and both counts 0 give 0f / 0,
            // which is NaN.
            return est_count / ((consumed_est_count ?: 0) + (consumed_val_count ?: 1))
        }

    val suppliedEstRatio: Float
        get() {
            val est_count = supplied_est_count?.toFloat() ?: 1f
            return est_count / ((supplied_est_count ?: 0) + (supplied_val_count ?: 1))
        }

    /**
     * Kotlin ranges are inclusive, so 11..12 takes the two hour digits of "HH" in the timestamp
     * layout.
     */
    val startHour: String
        get() = startTime.substring(11..12)

    /**
     * Characters 11..15 are "HH:mm".
     */
    val startHourAndMinute: String
        get() = startTime.substring(11..15)

    val startMinute: String
        get() = startTime.substring(14..15)

    val startDay: String
        get() = startTime.substring(8..9)

    /**
     * Characters 5..9 are "MM-dd".
     */
    val startMonthAndDay: String
        get() = startTime.substring(5..9)

    /**
     * ISO numbering, 1 for Monday through 7 for Sunday, which is what the DateHelper name lookups
     * receive.
     */
    val startWeekday: Int
        get() = startDateTime.dayOfWeek.value

    fun getStartWeekdayShortLocalized(context: Context): String {
        return DateHelper.getWeekDayShortName(startWeekday, context)
    }

    fun getStartWeekdayLocalized(context: Context): String {
        return DateHelper.getWeekDayName(startWeekday, context)
    }

    fun getStartMonthLocalized(context: Context): String {
        return DateHelper.getMonthName(startDateTime.monthValue, context)
    }

    val startMonth: String
        get() = startTime.substring(5..6)

    /**
     * Reads the same characters as startDay.
     */
    val startMonthDay: String
        get() = startTime.substring(8..9)

    /**
     * DAY shows only the hour, WEEK a short weekday name, MONTH the day and YEAR the month number.
     * A null or any other period returns the raw startTime.
     */
    fun formatStartByPeriod(usagePeriod: UsagePeriodEnum?, context: Context): String {
        return when (usagePeriod) {
            DAY -> startHour
            WEEK -> getStartWeekdayShortLocalized(context)
            MONTH -> startMonthDay
            YEAR -> startMonth
            else -> startTime
        }
    }

    fun formatRangeByPeriod(usagePeriod: UsagePeriodEnum?, context: Context): String {
        return when (usagePeriod) {
            // Start hour 13 gives "13:00 - 14:00". The end hour is not wrapped, so hour 23 ends at
            // "24:00".
            DAY -> startHourAndMinute + " - " + "%02d".format(startHour.toInt() + 1) + ":00"
            WEEK -> startMonthAndDay + " " + getStartWeekdayLocalized(context)
            // WEEK and MONTH share the same "MM-dd weekday" label.
            MONTH -> startMonthAndDay + " " + getStartWeekdayLocalized(context)
            YEAR -> getStartMonthLocalized(context)
            else -> startTime
        }
    }

    fun formatRangeShortenSpannableByPeriod(
        usagePeriod: UsagePeriodEnum?,
        context: Context,
        timeDisplay: TimeDisplayParameter
    ): SpannableStringBuilder {

        val period = when (usagePeriod) {
            // The Hour display setting gives a whole-hour range; any other setting gives a
            // quarter-hour range.
            DAY ->   if (timeDisplay == TimeDisplayParameter.Hour)  oldStyle() else newStyle()
            WEEK -> startMonthAndDay + " " + getStartWeekdayShortLocalized(context)
            MONTH -> startMonthAndDay + " " + getStartWeekdayShortLocalized(context)
            YEAR -> getStartMonthLocalized(context)
            else -> startTime
        }

        // Wrapping a SpannableStringBuilder keeps its spans, while the plain-string branches carry
        // none.
        return SpannableStringBuilder(period)
    }


    private  fun newStyle(): SpannableStringBuilder {
        // A bucket starting at minute 45 ends on the next full hour.
        val usePeriodEndHour = startMinute == "45"
        val startOffset = if (usePeriodEndHour) 1 else 0
        val endHour = "%02d".format(startHour.toInt() + startOffset)
        // Minute "30" gives "45". The start minute is assumed to be 00, 15, 30 or 45.
        val endMinute = if (usePeriodEndHour) "00" else (startMinute.toInt() + 15).toString()
        // Layout is hour, start minute, " - ", end hour, end minute. Each minute piece gets a 9 dp
        // size span and a superscript span over its two digits, and those spans are shifted along
        // when appended.
        val newStyle = SpannableStringBuilder(startHour)
            .append(SpannableStringBuilder(startMinute).apply {
                setSpan(
                    AbsoluteSizeSpan(9, true),
                    0,
                    2,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                setSpan(
                    SuperscriptSpan(),
                    0,
                    2,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            })
            .append(SpannableStringBuilder(" - $endHour"))
            .append(SpannableStringBuilder(endMinute).apply {
                setSpan(
                    AbsoluteSizeSpan(9, true),
                    0,
                    2,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                setSpan(
                    SuperscriptSpan(),
                    0,
                    2,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            })
        return newStyle
    }

    private  fun oldStyle(): SpannableStringBuilder {
        // Same layout as newStyle but with both minutes fixed at "00" and the end hour one more
        // than the start, zero-padded, so hour 07 reads as 07 00 - 08 00.
        val oldStyle = SpannableStringBuilder(startHour)
            .append(SpannableStringBuilder("00").apply {
                setSpan(
                    AbsoluteSizeSpan(9, true),
                    0,
                    2,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                setSpan(
                    SuperscriptSpan(),
                    0,
                    2,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            })
            .append(SpannableStringBuilder(" - ${"%02d".format(startHour.toInt() + 1)}"))
            .append(SpannableStringBuilder("00").apply {
                setSpan(
                    AbsoluteSizeSpan(9, true),
                    0,
                    2,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                setSpan(
                    SuperscriptSpan(),
                    0,
                    2,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            })
        return oldStyle
    }




    /**
     * The rolled-over end hour is zero-padded, so "08:45" gives "08:45 - 09:00".
     */
    fun formatTimePeriod(): String {
        // Non-rollover case: "10:15" gives "10:15 - 10:30".
        val usePeriodEndHour = startMinute == "45"
        val endMinute = if (usePeriodEndHour) "00" else (startMinute.toInt() + 15).toString()
        val endHour = if (usePeriodEndHour) {
            String.format("%02d", startHour.toInt() + 1)
        } else {
            startHour
        }
        // When there is no rollover, endHour reuses startHour, which is already two digits from
        // the fixed layout.
        return "${startHour}:${startMinute} - ${endHour}:${endMinute}"
    }


}
