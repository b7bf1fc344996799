package stub.backend

import java.time.LocalDate
import java.time.LocalDateTime
import java.time.YearMonth
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.double
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/** Hourly prices (ct/kWh) by date; the seed dates them by days from the stand-in's today. */
class UsageArea(val prices: Map<LocalDate, List<Double>>)

fun State.usageArea() = area("usage") { seed ->
    val today = LocalDate.now()
    UsageArea(seed.list("prices").associate { d ->
        today.plusDays(d["dayFromToday"]!!.jsonPrimitive.int.toLong()) to d["ct"]!!.jsonArray.map { it.jsonPrimitive.double }
    })
}

/** One slot of a period (an hour, a quarter of [hour], a day or a month) and the days it covers. */
private class Slot(val start: LocalDateTime, val end: LocalDateTime, val days: List<LocalDate>, val hour: Int?, val quarter: Boolean)

/** Hours (or quarters) of a one-day period, days of a week or month, months of a year. */
private fun slots(period: String, first: LocalDate, last: LocalDate, quarter: Boolean): List<Slot> = when (period) {
    "year" -> generateSequence(YearMonth.from(first)) { it.plusMonths(1) }.takeWhile { !it.isAfter(YearMonth.from(last)) }.map { m ->
        Slot(m.atDay(1).atStartOfDay(), m.plusMonths(1).atDay(1).atStartOfDay(), (1..m.lengthOfMonth()).map { m.atDay(it) }, null, false)
    }.toList()
    "week", "month" -> generateSequence(first) { it.plusDays(1) }.takeWhile { !it.isAfter(last) }.map { d ->
        Slot(d.atStartOfDay(), d.plusDays(1).atStartOfDay(), listOf(d), null, false)
    }.toList()
    else -> (0 until if (quarter) 96 else 24).map { i ->
        val start = first.atStartOfDay().plusMinutes(i * if (quarter) 15L else 60L)
        Slot(start, start.plusMinutes(if (quarter) 15 else 60), listOf(first), if (quarter) i / 4 else i, quarter)
    }
}

/**
 * A slot's value from hourly values by day: the hour's (a quarter's share of it), or the day/month total or mean. A
 * quarter's share is the step between the hour's running quarters rounded to Wh, so the four add up to the hour.
 */
private fun Slot.value(byDay: Map<LocalDate, List<Double>>, mean: Boolean): Double? {
    val q = start.minute / 15
    if (hour != null) return byDay[days.single()]?.getOrNull(hour)?.let {
        if (quarter && !mean) (Math.round(it * 250 * (q + 1)) - Math.round(it * 250 * q)) / 1000.0 else it
    }
    val values = days.flatMap { byDay[it].orEmpty() }
    return if (values.isEmpty()) null else if (mean) values.average() else values.sum()
}

/** Mean daily kWh of [o] over the days from [first] to [last] that have readings; null without any. */
private fun dailyMean(o: Obj, first: LocalDate, last: LocalDate) =
    o.readings.filter { !it.date.isBefore(first) && !it.date.isAfter(last) && it.kwh.isNotEmpty() }
        .map { it.kwh.sum() }.takeIf { it.isNotEmpty() }?.average()

/** ObjectUsagesResponse: the object's readings over the period, per slot, with the period's trends. */
private fun Call.usage(o: Obj, period: String): Reply {
    val days = o.days
    val latest = days.lastOrNull()
    val (first, last) = interval(period, query["dateFrom"], query["dateTo"], latest?.date ?: LocalDate.now())
        ?: return fail(404, "Nežinomas laikotarpis")
    val quarter = period == "day" && query["interval"] == "quarter"
    val byDay = days.associate { it.date to it.kwh }
    val rows = slots(period, first, last, quarter).map { s ->
        buildJsonObject {
            put("group", s.start.toLocalDate().toString())
            put("startTime", s.start.format(SECOND))
            put("consumed", round(s.value(byDay, mean = false)))
        }
    }
    // trends: the period's mean day against the usual one (earlier days for a day, the week before,
    // the same period a year before) and against the other objects of its energy group
    val current = dailyMean(o, first, last)
    val (prevFirst, prevLast) = when (period) {
        "day" -> (days.firstOrNull()?.date ?: first) to first.minusDays(1)
        "week" -> first.minusWeeks(1) to last.minusWeeks(1)
        else -> first.minusYears(1) to last.minusYears(1)
    }
    val prev = dailyMean(o, prevFirst, prevLast)
    val group = o.raw.str("energy_group")
    val similar = state.objects.filter { it !== o && group != null && it.raw.str("energy_group") == group }
        .mapNotNull { dailyMean(it, first, last) }
    fun date(d: LocalDate) = d.atStartOfDay().format(MINUTE)
    return ok(buildJsonObject {
        put("summary", buildJsonObject {
            latest?.let { put("data_updated_at", "${it.date} %02d:00".format(it.kwh.size - 1)) }
            latest?.let { put("last_date", it.date.toString()) }
            put("avg_period", days.count { !it.date.isBefore(first) && !it.date.isAfter(last) })
            put("period_interval", buildJsonObject { put("from", date(first)); put("to", date(last)) })
            put("data_range", buildJsonObject {
                put("min", days.firstOrNull()?.let { JsonPrimitive(date(it.date)) } ?: JsonNull)
                put("max", latest?.let { JsonPrimitive(date(it.date)) } ?: JsonNull)
            })
        })
        put("data", JsonArray(rows))
        if (current != null) put("trends", buildJsonObject {
            if (prev != null) put("period", buildJsonObject {
                put("currentDateFrom", date(first)); put("currentDateTo", date(last))
                put("prevDateFrom", date(prevFirst)); put("prevDateTo", date(prevLast))
                put("currentAvg", round(current)); put("prevAvg", round(prev))
                put("currentUnit", "avg_kwh_per_day"); put("prevUnit", "avg_kwh_per_day")
            })
            put("similar", buildJsonObject {
                group?.let { put("energyGroup", it) }
                put("dateFrom", date(first)); put("dateTo", date(last))
                put("myObjectAvg", round(current))
                put("similarObjectsAvg", round(similar.takeIf { it.isNotEmpty() }?.average()))
                put("similarObjectsCount", similar.size)
            })
        })
    })
}

/** PricesData: the seed's hourly prices over the period, per hour (quarter) or as day/month means. */
private fun Call.prices(period: String): Reply {
    val today = LocalDate.now()
    val latest = when (period) { "today" -> today; "tomorrow" -> today.plusDays(1); else -> today.minusDays(1) }
    val given = if (period == "today" || period == "tomorrow") null else query["dateFrom"]
    val (first, last) = interval(period, given, query["dateTo"], latest) ?: return fail(404, "Nežinomas laikotarpis")
    val quarter = (period == "today" || period == "tomorrow") && query["interval"] == "quarter"
    val slots = slots(if (period == "today" || period == "tomorrow") "day" else period, first, last, quarter)
    val prices = state.usageArea().prices
    return ok(buildJsonObject {
        put("values", JsonArray(slots.map { s ->
            buildJsonObject {
                put("startTime", s.start.format(MINUTE))
                // the last minute of the slot, so the last value ends on the period's last day
                put("endTime", s.end.minusMinutes(1).format(MINUTE))
                put("value", round(s.value(prices, mean = true)))
            }
        }))
        put("startTime", first.atStartOfDay().format(MINUTE))
        put("endTime", last.atTime(23, 59).format(MINUTE))
    })
}

/** Routes of this area (see allRoutes in Routes.kt). */
val usageRoutes: List<Route> = listOf(
    get("v2/objects/usage/{uoid}/{period}") {
        val (o, error) = usableObject()
        error ?: usage(o!!, param("period"))
    },
    get("prices/{period}") { prices(param("period")) },
    post("objects/save_profile/{uoid}") {
        val o = ownObject() ?: return@post fail(404, "Objektas nerastas")
        val key = field("key") ?: return@post invalid("key" to REQUIRED)
        o.profile[key] = form["value"] ?: ""
        done("ok")
    },
)
