/*
 * Holds one charging interval, with timestamp strings and optional energy amounts, and turns it
 * into display labels for a chosen period. Most labels are cut from the raw startTime and endTime
 * strings at fixed character positions, so they rely on the layout YYYY-MM-DDTHH:MM. The localized
 * labels go through the lazily parsed LocalDateTime values and DateHelper with a Context. The
 * period-based format methods all fall back to the raw startTime when the period is null or
 * unmatched, and the span builders draw a slot as hour digits with smaller raised minutes.
 */
package lt.solvilor.app.data.enode

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.style.AbsoluteSizeSpan
import android.text.style.SuperscriptSpan
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import kotlinx.serialization.Serializable
import lt.solvilor.app.features.smartCharging.statistics.vehicle.data.ChargePeriodEnum
import lt.solvilor.app.ui.common.data.TimeDisplayParameter
import lt.fenrenor.extension.RFC3339ToDate
import lt.fenrenor.helpers.DateHelper
import java.time.LocalDateTime

@Serializable
data class Charge(
    val startTime: String,
    val endTime: String,

    val price: Float? = null,
    val regularCharge: Float? = null,
    val smartCharge: Float? = null,
    val solarCharge: Float? = null
) {

    /**
     * Missing parts count as zero, so regularCharge 1.5, smartCharge null and solarCharge 2 give
     * 3.5, and all null gives 0.
     */
    fun getChargeSum(): Float = (this.regularCharge ?: 0f) + (this.smartCharge ?: 0f) + (this.solarCharge ?: 0f)

    /**
     * Only price decides this, so a charge with energy values but no price still counts as filling
     * data.
     */
    fun isFillingData(): Boolean = this.price == null

    /**
     * Parsed once on first access, and if parsing yields null the current time is used and kept
     * for this instance. Being delegated, it has no backing field and is not part of the
     * serialized form.
     */
    val startDateTime: LocalDateTime by lazy {
        startTime.RFC3339ToDate() ?: LocalDateTime.now()
    }

    val endDateTime: LocalDateTime by lazy {
        endTime.RFC3339ToDate() ?: LocalDateTime.now()
    }

    /**
     * Characters 11 and 12 of YYYY-MM-DDTHH:MM are the hour digits, and a shorter string makes
     * substring throw StringIndexOutOfBoundsException.
     */
    val startHour: String
        get() = startTime.substring(11..12)
    fun getEndHour(): String = endTime.substring(11..12)

    /**
     * Characters 11 to 15 give "HH:MM".
     */
    val startHourAndMinute: String
        get() = startTime.substring(11..15)

    val startMinute: String get() = startTime.substring(14..15)
    val endMinute: String get() = endTime.substring(14..15)

    val endHourAndMinute: String
        get() = endTime.substring(11..15)

    /**
     * Characters 5 and 6 are the month digits as written, not localized.
     */
    val startMonth: String get() = startTime.substring(5..6)
    fun getStartMonthLocalized(context: Context): String =
        DateHelper.getMonthName(startDateTime.monthValue, context)

    /**
     * This is the java.time day number, 1 for Monday through 7 for Sunday, taken from the parsed
     * start so it shares that value's fallback to the current time.
     */
    val weekday: Int
        get() = startDateTime.dayOfWeek.value

    fun getWeekdayShortLocalized(context: Context): String = DateHelper.getWeekDayShortName(weekday, context)

    fun getStartWeekdayLocalized(context: Context): String = DateHelper.getWeekDayName(weekday, context)
    fun getStartWeekdayShortLocalized(context: Context): String = DateHelper.getWeekDayShortName(weekday, context)

    val startDay: String
        get() = startTime.substring(8..9)

    /**
     * This gives "MM-DD", the same slice that formatByPeriod uses for MONTH.
     */
    val startMonthAndDay: String
        get() = startTime.substring(5..9)

    /**
     * This takes the same slice as startDay.
     */
    val startMonthDay: String
        get() = startTime.substring(8..9)

    /**
     * The label is hour digits for DAY, short weekday for WEEK, day of month for MONTH and month
     * digits for YEAR.
     */
    fun formatStartByPeriod(usagePeriod: ChargePeriodEnum?, context: Context): String {
        return when (usagePeriod) {
            ChargePeriodEnum.DAY -> startHour
            ChargePeriodEnum.WEEK -> getStartWeekdayShortLocalized(context)
            ChargePeriodEnum.MONTH -> startMonthDay
            ChargePeriodEnum.YEAR -> startMonth
            else -> startTime
        }
    }

    fun formatByPeriod(pricePeriod: ChargePeriodEnum?, context: Context): String {
        return when (pricePeriod) {
            ChargePeriodEnum.DAY -> startHourAndMinute
            ChargePeriodEnum.WEEK -> getWeekdayShortLocalized(context)
            ChargePeriodEnum.MONTH -> startTime.substring(5..9)
            ChargePeriodEnum.YEAR -> startMonth
            else -> startTime
        }
    }

    fun formatByPeriodShorten(pricePeriod: ChargePeriodEnum?, context: Context): String {
        return when (pricePeriod) {
            ChargePeriodEnum.DAY -> startHour
            ChargePeriodEnum.WEEK -> getWeekdayShortLocalized(context)
            ChargePeriodEnum.MONTH -> startDay
            ChargePeriodEnum.YEAR -> startMonth
            else -> startTime
        }
    }

    fun formatRangeByPeriod(pricePeriod: ChargePeriodEnum?, context: Context): String {
        return when (pricePeriod) {
            // The end is always the next full hour with minutes 00, rebuilt from startHour and
            // padded to two digits, so a start of "08:00" gives "08:00 - 09:00".
            ChargePeriodEnum.DAY -> "$startHourAndMinute - ${String.format("%02d", startHour.toInt() + 1)}:00"
            ChargePeriodEnum.WEEK -> startMonthAndDay + " " + getStartWeekdayLocalized(context)
            ChargePeriodEnum.MONTH -> startMonthAndDay + " " + getStartWeekdayLocalized(context)
            ChargePeriodEnum.YEAR -> getStartMonthLocalized(context)
            else -> startTime
        }
    }

    fun formatRangeByPeriodShorten(pricePeriod: ChargePeriodEnum?, context: Context): String {
        return when (pricePeriod) {
            ChargePeriodEnum.DAY -> "$startHourAndMinute - ${String.format("%02d", startHour.toInt() + 1)}:00"
            ChargePeriodEnum.WEEK -> startMonthAndDay + " " + getStartWeekdayShortLocalized(context)
            ChargePeriodEnum.MONTH -> startMonthAndDay + " " + getStartWeekdayShortLocalized(context)
            ChargePeriodEnum.YEAR -> getStartMonthLocalized(context)
            else -> startTime
        }
    }

    /**
     * Only DAY is styled, drawing the slot as hour digits followed by 9sp minutes raised by
     * BaselineShift. The other periods append plain text like formatRangeByPeriodShorten.
     */
    @Suppress("MagicNumber")
    fun formatRangeByPeriodAnnotatedStringShorten(period: ChargePeriodEnum?, context: Context, timeDisplay: TimeDisplayParameter): AnnotatedString {
        return buildAnnotatedString {
            when (period) {
                ChargePeriodEnum.DAY -> {
                    append(startHour)
                    withStyle(
                        style = SpanStyle(
                            fontSize = 9.sp,
                            baselineShift = BaselineShift(0.3f)
                        )
                    ) {
                        append(startMinute)
                    }
                    // Slots are treated as quarter hours, so only a start at minute 45 rolls into
                    // the next hour. A start of 13:45 gives "13", small "45", "-14", small "00",
                    // and a start of 13:15 gives "13", small "15", "-13", small "30".
                    val toHour = if (startMinute == "45") 1 else 0
                    val endHour = "-${String.format("%02d", startHour.toInt() + toHour)}"
                    // The end minute is the start minute plus 15 written as a plain integer, so a
                    // start minute of "00" yields "15".
                    val endMinute = if (toHour == 1) "00" else (startMinute.toInt()+15).toString()
                    append(endHour)
                    withStyle(
                        style = SpanStyle(
                            fontSize = 9.sp,
                            baselineShift = BaselineShift(0.3f)
                        )
                    ) {
                        append(endMinute)
                    }
                }
                ChargePeriodEnum.WEEK -> {
                    append(startMonthAndDay + " " + getStartWeekdayShortLocalized(context))
                }
                ChargePeriodEnum.MONTH -> {
                    append(startMonthAndDay + " " + getStartWeekdayShortLocalized(context))
                }
                ChargePeriodEnum.YEAR -> append(getStartMonthLocalized(context))
                else -> append(startTime)
            }
        }
    }

    /**
     * This is the plain-text form of the quarter-hour slot: a start of 13:45 becomes "13:45 -
     * 14:00", and 13:30 becomes "13:30 - 13:45".
     */
    fun formatTimePeriod() : String {
        val ss = startMinute
        val toHour = startHour
        val endHour = if (ss=="45") String.format("%02d", startHour.toInt() + 1) else startHour
        val endMinute = if (startMinute=="45") "00" else (startMinute.toInt()+15).toString()
        return "$toHour" + ":" + ss + " - " + endHour + ":" + endMinute
    }

    /**
     * This is the View-system form of the DAY branch: the hour, then minutes at 9dp as
     * superscript, then "-" with the end hour, then the end minutes styled the same way. Each span
     * covers characters 0 to 2, so both minute strings must have at least two characters or
     * setSpan throws.
     */
    private fun new(): SpannableStringBuilder {

        val ss = startMinute
        val endHour = String.format("-%02d", startHour.toInt() + if (ss == "45") 1 else 0)
        val endMinute = if (startMinute=="45") "00" else (startMinute.toInt()+15).toString()
        var spannable = SpannableStringBuilder(startHour)

        var sSpan = SpannableStringBuilder(ss)
        sSpan.setSpan(AbsoluteSizeSpan(9, true), 0, 2, SPAN_EXCLUSIVE_EXCLUSIVE)
        sSpan.setSpan(SuperscriptSpan(), 0, 2, SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable = spannable.append(sSpan)
        spannable = spannable.append(SpannableStringBuilder(endHour))

        val eSpan = SpannableStringBuilder(endMinute)
        eSpan.setSpan(AbsoluteSizeSpan(9, true), 0, 2, SPAN_EXCLUSIVE_EXCLUSIVE)
        eSpan.setSpan(SuperscriptSpan(), 0, 2, SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable = spannable.append(eSpan)
        return spannable
    }

    /**
     * This has the same layout but fixes both minute parts to "00" and sets the end one hour
     * later, so start hour 08 gives "08", "00", "-09", "00".
     */
    private fun old(): SpannableStringBuilder {
        val s = "00"
        val endHour: String = String.format("-%02d", startHour.toInt() + 1)
        val e = "00"
        var spannable = SpannableStringBuilder(this.startHour)

        val sSpan = SpannableStringBuilder(s)
        sSpan.setSpan(AbsoluteSizeSpan(9, true), 0, 2, SPAN_EXCLUSIVE_EXCLUSIVE)
        sSpan.setSpan(SuperscriptSpan(), 0, 2, SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable = spannable.append(sSpan)
        spannable = spannable.append(SpannableStringBuilder(endHour))

        val eSpan = SpannableStringBuilder(e)
        eSpan.setSpan(AbsoluteSizeSpan(9, true), 0, 2, SPAN_EXCLUSIVE_EXCLUSIVE)
        eSpan.setSpan(SuperscriptSpan(), 0, 2, SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable = spannable.append(eSpan)
        return spannable
    }
    companion object
}
