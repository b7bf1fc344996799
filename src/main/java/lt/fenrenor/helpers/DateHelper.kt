package lt.fenrenor.helpers

import android.content.Context
import java.text.SimpleDateFormat
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.time.format.TextStyle
import java.time.temporal.ChronoField
import java.util.Date
import java.util.Locale
import lt.fenrenor.extension.localize

object DateHelper {

    /**
     * Parses the whole string with the given pattern and throws when it does not match. A string
     * that carries an offset (a pattern with X) is moved to the device zone.
     */
    fun strToDateTime(str: String, format: String = "yyyy-MM-dd HH:mm"): LocalDateTime {
        val parsed = DateTimeFormatter.ofPattern(format, Locale.getDefault()).parse(str)
        return if (parsed.isSupported(ChronoField.OFFSET_SECONDS)) {
            OffsetDateTime.from(parsed).atZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime()
        } else {
            LocalDateTime.from(parsed)
        }
    }

    /**
     * Null when the string is not a "HH:mm" time.
     */
    fun strToTime(str: String): LocalTime? {
        return try {
            LocalTime.parse(str, DateTimeFormatter.ofPattern("HH:mm", Locale.getDefault()))
        } catch (e: DateTimeParseException) {
            null
        }
    }

    fun formatDate(date: Date, format: String): String =
        SimpleDateFormat(format, Locale.getDefault()).format(date)

    fun formatDate(date: LocalDateTime, format: String): String =
        date.format(DateTimeFormatter.ofPattern(format, Locale.getDefault()))

    /**
     * day is the ISO number, 1 for Monday to 7 for Sunday. Names are in the app's language.
     */
    fun getWeekDayName(day: Int, context: Context): String =
        DayOfWeek.of(day).getDisplayName(TextStyle.FULL, APP_LOCALE)

    fun getWeekDayShortName(day: Int, context: Context): String =
        DayOfWeek.of(day).getDisplayName(TextStyle.SHORT, APP_LOCALE)

    /**
     * month runs from 1 to 12 and picks the general_month_<n> string.
     */
    fun getMonthName(month: Int, context: Context): String =
        ("general_month_$month").localize(context)

    /**
     * One entry per month from start to end, both included: the first day of the month in millis
     * and its "yyyy-MM" label. A missing end means now, a missing start means end.
     */
    fun getMonthlyDates(start: Long?, end: Long?): Array<Pair<Long, String>> {
        val last = toLocalDate(end ?: System.currentTimeMillis()).withDayOfMonth(1)
        var current = toLocalDate(start ?: end ?: System.currentTimeMillis()).withDayOfMonth(1)
        val dates = mutableListOf<Pair<Long, String>>()
        while (!current.isAfter(last)) {
            dates.add(toMillis(current) to formatDate(current.atStartOfDay(), "yyyy-MM"))
            current = current.plusMonths(1)
        }
        return dates.toTypedArray()
    }

    /**
     * Same as getMonthlyDates, one entry per year with a "yyyy" label.
     */
    fun getYearlyDates(start: Long?, end: Long?): Array<Pair<Long, String>> {
        val last = toLocalDate(end ?: System.currentTimeMillis()).withDayOfYear(1)
        var current = toLocalDate(start ?: end ?: System.currentTimeMillis()).withDayOfYear(1)
        val dates = mutableListOf<Pair<Long, String>>()
        while (!current.isAfter(last)) {
            dates.add(toMillis(current) to formatDate(current.atStartOfDay(), "yyyy"))
            current = current.plusYears(1)
        }
        return dates.toTypedArray()
    }

    private val APP_LOCALE = Locale("lt")

    private fun toLocalDate(millis: Long): LocalDate =
        Date(millis).toInstant().atZone(ZoneId.systemDefault()).toLocalDate()

    private fun toMillis(date: LocalDate): Long =
        date.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
}
