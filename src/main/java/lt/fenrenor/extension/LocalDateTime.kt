/*
 * Calendar and formatting helpers for LocalDateTime snap a moment to its week, month or year
 * bounds, and isCurrentPeriod uses them to compare formatted dates with now.
 */
package lt.fenrenor.extension

import android.content.Context
import lt.solvilor.app.ui.usage.data.UsagePeriodEnum
import lt.fenrenor.helpers.DateHelper
import java.time.DayOfWeek
import java.time.LocalDateTime
import java.time.Year
import java.time.YearMonth
import java.time.ZoneOffset

fun LocalDateTime.firstWeekDay(): LocalDateTime {
    if (dayOfWeek === DayOfWeek.MONDAY) {
        return this
    }
    println(dayOfWeek.value)
    // Monday is value 1, so a Thursday (4) moves back 3 days, and the time of day is kept.
    return minusDays(dayOfWeek.value - 1L)
}

fun LocalDateTime.firstMonthDay(): LocalDateTime {
    // The result is rebuilt at 12:00:00 on day 1, dropping the receiver's time of day; the other
    // month and year bounds do the same.
    return LocalDateTime.of(
        year,
        month,
        1,
        12,
        0,
        0
    )
}

fun LocalDateTime.lastMonthDay(): LocalDateTime {
    return LocalDateTime.of(
        year,
        month,
        YearMonth.of(year, month).lengthOfMonth(),
        12,
        0,
        0
    )
}

fun LocalDateTime.firstYearDay(): LocalDateTime {
    return LocalDateTime.of(
        year,
        1,
        1,
        12,
        0,
        0
    )
}

fun LocalDateTime.lastYearDay(): LocalDateTime {
    return LocalDateTime.of(
        year,
        12,
        YearMonth.of(year, 12).lengthOfMonth(),
        12,
        0,
        0
    )
}

fun LocalDateTime.lastWeekDay(): LocalDateTime {
    if (dayOfWeek === DayOfWeek.SUNDAY) {
        return this
    }
    // Sunday is value 7, so a Wednesday (3) moves forward 4 days.
    return plusDays(7 - dayOfWeek.value.toLong())
}

fun LocalDateTime.toEpoch(): Long {
    // The wall-clock fields are read as UTC, so this does not undo Long.localDateTime, which uses
    // the default zone, unless that zone is UTC.
    return toInstant(ZoneOffset.UTC).toEpochMilli()
}


fun LocalDateTime.yearMonth(): YearMonth {
    return YearMonth.of(year, month)
}

fun LocalDateTime.year(): Year {
    return Year.of(year)
}

fun LocalDateTime.formatDate(format: String = "yyyy-MM-dd"): String {
    return DateHelper.formatDate(this, format)
}

fun LocalDateTime.weekdayNameAccusativeLocalized(context: Context): String {
    // The key suffix runs from 1 for Monday to 7 for Sunday; localize returns the key itself when
    // no such string exists.
    return "general_accusative_weekday_${this.dayOfWeek.value}".localize(context)
}

fun LocalDateTime.monthNameAccusativeLocalized(context: Context): String {
    return "general_accusative_month_${this.monthValue}".localize(context)
}

fun LocalDateTime.isCurrentPeriod(period: UsagePeriodEnum): Boolean {
    return when(period) {
        UsagePeriodEnum.DAY -> {
            // DAY matches when the receiver's date equals yesterday's date.
            this.formatDate() == LocalDateTime.now().minusDays(1).formatDate()
        }
        UsagePeriodEnum.WEEK -> {
            // WEEK matches only the Monday of the current week, because whole dates are compared.
            this.formatDate() == LocalDateTime.now().firstWeekDay().formatDate()
        }
        UsagePeriodEnum.MONTH -> {
            this.formatDate("yyyy-MM") == LocalDateTime.now().firstMonthDay().formatDate("yyyy-MM")
        }
        UsagePeriodEnum.YEAR -> {
            this.formatDate("yyyy") == LocalDateTime.now().firstYearDay().formatDate("yyyy")
        }
    }
}
