/*
 * Extension functions that format a PeriodInterval as header text for a chosen ChargePeriodEnum.
 * getFormattedPeriodShorten differs from getFormattedPeriod only for DAY, where it adds a short
 * weekday, and for YEAR, where it drops the trailing " m.". JvmName fixes the class name seen from
 * Java.
 */
@file:JvmName("ChargePeriodEnumKt")

package lt.solvilor.app.features.smartCharging.statistics.vehicle.data

import android.content.Context
import lt.solvilor.app.ui.common.data.PeriodInterval

fun PeriodInterval.getFormattedPeriod(period: ChargePeriodEnum, context: Context): String {
    return when(period) {
        // DAY shows only the end date; if it is null, the result is an empty string.
        ChargePeriodEnum.DAY -> getToDate() ?: ""
        ChargePeriodEnum.WEEK -> {
            if(from?.monthValue != to?.monthValue) "${getFromDate("yyyy-MM-dd")} — ${getToDate("MM-dd")}"
            else "${getFromDate("yyyy-MM-dd")} — ${getToDate("MM-dd")}"
        }
        // The year comes from the end date, and the localized month name comes from getToMonth.
        ChargePeriodEnum.MONTH -> "${getToDate("yyyy")} ${getToMonth(context)}"
        ChargePeriodEnum.YEAR -> "${getFromDate("yyyy")} m."
    }
}

fun PeriodInterval.getFormattedPeriodShorten(period: ChargePeriodEnum, context: Context): String {
    return when(period) {
        // If the end date is null, the whole label is empty rather than a lone weekday.
        ChargePeriodEnum.DAY -> getToDate()?.let { "$it, ${getToWeekdayShorten(context)}" } ?: ""
        ChargePeriodEnum.WEEK -> {
            if(from?.monthValue != to?.monthValue) "${getFromDate("yyyy-MM-dd")} — ${getToDate("MM-dd")}"
            else "${getFromDate("yyyy-MM-dd")} — ${getToDate("MM-dd")}"
        }
        ChargePeriodEnum.MONTH -> "${getToDate("yyyy")} ${getToMonth(context)}"
        // Only the bare start year is shown here.
        ChargePeriodEnum.YEAR -> "${getFromDate("yyyy")}"
    }
}
