package stub.backend

import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.YearMonth
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.time.temporal.TemporalAdjusters
import java.util.UUID
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.double
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/** A change sent to an HVAC unit; the unit takes it on the second poll ([polls]) unless it was cancelled. */
class HvacAction(val id: String, val hvacId: String, val mode: String?, val heat: Double?, val cool: Double?,
                 var state: String = "PENDING", var polls: Int = 0)

/**
 * HVAC units and solar inverters: the vendor devices each user linked ([linked], by category "hvacs"/"inverters"),
 * those added to each of the user's objects ([added]: user id -> uoid -> category -> ids), the units' JSON
 * (HvacData/InverterData, changed by the actions), and each inverter's hourly production by day.
 */
class HvacArea(
    val linked: MutableMap<Int, MutableMap<String, MutableList<String>>>,
    val added: MutableMap<Int, MutableMap<Int, MutableMap<String, MutableList<String>>>>,
    val hvacs: MutableMap<String, JsonObject>,
    val inverters: MutableMap<String, JsonObject>,
    val production: Map<String, Map<LocalDate, List<Double>>>,
    val actions: MutableMap<String, HvacAction> = mutableMapOf(),
) {
    fun linked(user: User, category: String) = linked.getOrPut(user.id) { mutableMapOf() }.getOrPut(category) { mutableListOf() }
    fun added(user: User, uoid: Int, category: String) =
        added.getOrPut(user.id) { mutableMapOf() }.getOrPut(uoid) { mutableMapOf() }.getOrPut(category) { mutableListOf() }
    fun devices(category: String) = if (category == "hvacs") hvacs else inverters
}

/** The area's state (tests reach it through the running stand-in's state). */
fun State.hvacArea(): HvacArea = area("hvac") { seed ->
    // the screens' widget lists are served by the base widget route
    seed["widgets"]?.jsonObject?.forEach { (location, list) -> widgets.putIfAbsent(location, list.jsonArray) }
    val today = LocalDate.now()
    fun ids(o: JsonObject?) = o?.mapValues { (_, v) -> v.jsonArray.map { it.jsonPrimitive.content }.toMutableList() }?.toMutableMap() ?: mutableMapOf()
    val users = seed["users"]?.jsonObject ?: JsonObject(emptyMap())
    HvacArea(
        linked = users.entries.associate { (id, u) -> id.toInt() to ids(u.jsonObject["linked"]?.jsonObject) }.toMutableMap(),
        added = users.entries.associate { (id, u) ->
            id.toInt() to (u.jsonObject["objects"]?.jsonObject?.entries?.associate { (uoid, o) -> uoid.toInt() to ids(o.jsonObject) }?.toMutableMap() ?: mutableMapOf())
        }.toMutableMap(),
        hvacs = seed.list("hvacs").associateBy { it.str("id")!! }.toMutableMap(),
        inverters = seed.list("inverters").associateBy { it.str("id")!! }.toMutableMap(),
        production = seed["production"]?.jsonObject?.mapValues { (_, days) ->
            days.jsonArray.associate { d ->
                today.plusDays(d.jsonObject["dayFromToday"]!!.jsonPrimitive.int.toLong()) to d.jsonObject["kwh"]!!.jsonArray.map { it.jsonPrimitive.double }
            }
        } ?: emptyMap(),
    )
}

private fun Call.hvacArea() = state.hvacArea()

/** CoreDeviceDTO of a linked device. */
private fun device(json: JsonObject, isAdded: Boolean) = buildJsonObject {
    put("id", json.str("id"))
    put("userId", json.str("userId"))
    put("vendor", json.str("vendor"))
    val info = json["information"]?.jsonObject
    put("information", buildJsonObject {
        put("brand", info?.str("brand"))
        put("model", info?.str("model"))
        put("displayName", info?.str("displayName") ?: info?.str("siteName"))
    })
    put("isAdded", isAdded)
}

/** The linked devices of a category, each marked whether it is added to the object. */
private fun Call.devicesOf(category: String, uoid: Int): List<JsonElement> {
    val area = hvacArea()
    val added = area.added(user, uoid, category)
    return area.linked(user, category).mapNotNull { id -> area.devices(category)[id]?.let { device(it, id in added) } }
}

private fun Call.addDevices(category: String): Reply {
    val uoid = ownObject()?.uoid ?: return fail(404, "Objektas nerastas")
    val area = hvacArea()
    val ids = fields("addedIds[]")
    if (ids.isEmpty()) return invalid("addedIds" to "Pasirinkite įrenginį")
    val linked = area.linked(user, category)
    ids.firstOrNull { it !in linked }?.let { return fail(404, "Įrenginys nerastas: $it") }
    val added = area.added(user, uoid, category)
    ids.filter { it !in added }.forEach { added += it }
    return ok(devicesOf(category, uoid))
}

/** A linked device of the category; null when the user has not linked it. */
private fun Call.linkedDevice(category: String, id: String = param("id")): JsonObject? {
    val area = hvacArea()
    return area.devices(category)[id]?.takeIf { id in area.linked(user, category) }
}

/** Removes the device from each of the user's objects. */
private fun Call.removeDevice(category: String): Reply {
    val id = param("id")
    linkedDevice(category) ?: return fail(404, "Įrenginys nerastas")
    hvacArea().added[user.id]?.values?.forEach { it[category]?.remove(id) }
    return done("Įrenginys pašalintas")
}

private val STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX")

/** HvacAction JSON. */
private fun HvacAction.json() = buildJsonObject { put("id", id); put("state", state) }

/** The unit takes a confirmed action: a hold sets its mode and setpoints, following the schedule sets the hold type. */
private fun HvacArea.apply(action: HvacAction) {
    val hvac = hvacs[action.hvacId] ?: return
    val thermostat = hvac["thermostatState"]!!.jsonObject
    var changed = thermostat.with("lastUpdated" to now())
    if (action.mode == null) {
        changed = changed.with("holdType" to "SCHEDULED")
    } else {
        changed = changed.with("holdType" to "PERMANENT", "mode" to action.mode)
        action.heat?.let { changed = changed.with("heatSetpoint" to it) }
        action.cool?.let { changed = changed.with("coolSetpoint" to it) }
    }
    val temperature = hvac["temperatureState"]!!.jsonObject.with("isActive" to (action.mode != "OFF"))
    hvacs[action.hvacId] = hvac.with("thermostatState" to changed, "temperatureState" to temperature)
}

/** The error when [value] lies outside the unit's [range] setpoint range. */
private fun outOfRange(hvac: JsonObject, range: String, value: Double?): Reply? {
    val r = hvac["capabilities"]?.jsonObject?.get(range) as? JsonObject ?: return null
    val min = r["min"]?.jsonPrimitive?.doubleOrNull
    val max = r["max"]?.jsonPrimitive?.doubleOrNull
    if (value == null || (min == null || value >= min) && (max == null || value <= max)) return null
    return fail(400, "Temperatūra turi būti nuo ${min ?: "-"} iki ${max ?: "-"} °C")
}

// --- inverter production ---

/** Hourly kWh of [day] (an empty list for a day without production). */
private fun HvacArea.hours(inverterId: String, day: LocalDate) = production[inverterId]?.get(day) ?: emptyList()

private fun HvacArea.sum(inverterId: String, from: LocalDate, to: LocalDate) =
    production[inverterId].orEmpty().filterKeys { !it.isBefore(from) && !it.isAfter(to) }.values.sumOf { it.sum() }

private fun stamp(t: LocalDateTime) = STAMP.format(t.atZone(ZoneId.systemDefault()))

/** DeviceSummary: production of today, this week, month and year, and the inverter with its lifetime total. */
private fun Call.summary(inverter: JsonObject): JsonObject {
    val area = hvacArea()
    val id = inverter.str("id")!!
    val today = LocalDate.now()
    val production = inverter["productionState"]?.jsonObject ?: JsonObject(emptyMap())
    val lifetime = (production["totalLifetimeProduction"]?.jsonPrimitive?.doubleOrNull ?: 0.0) + area.sum(id, LocalDate.MIN, today)
    return buildJsonObject {
        put("summary", buildJsonObject {
            put("day", round(area.sum(id, today, today)))
            put("week", round(area.sum(id, today.with(DayOfWeek.MONDAY), today)))
            put("month", round(area.sum(id, today.withDayOfMonth(1), today)))
            put("year", round(area.sum(id, today.withDayOfYear(1), today)))
        })
        put("inverter", inverter.with("productionState" to production.with("totalLifetimeProduction" to round(lifetime))))
    }
}

/**
 * DeviceStatistics of a period: hours (or quarters, with interval=quarter) of a day, days of a week or month,
 * months of a year; the period is the one around dateFrom (default today), or dateFrom..dateTo.
 */
private fun Call.statistics(inverterId: String, period: String): Reply {
    val area = hvacArea()
    val from = query["dateFrom"]?.let { LocalDate.parse(it.take(10)) } ?: LocalDate.now()
    val first = when (period) {
        "day" -> from
        "week" -> from.with(DayOfWeek.MONDAY)
        "month" -> from.withDayOfMonth(1)
        "year" -> from.withDayOfYear(1)
        else -> return fail(400, "Nežinomas laikotarpis: $period")
    }
    val last = query["dateTo"]?.takeIf { period != "day" }?.let { LocalDate.parse(it.take(10)) } ?: when (period) {
        "week" -> from.with(DayOfWeek.SUNDAY)
        "month" -> from.with(TemporalAdjusters.lastDayOfMonth())
        "year" -> from.with(TemporalAdjusters.lastDayOfYear())
        else -> from
    }
    val rows: List<Pair<LocalDateTime, Double>> = when (period) {
        "day" -> {
            val hours = area.hours(inverterId, first)
            if (query["interval"] == "quarter") (0 until 96).map { q -> first.atStartOfDay().plusMinutes(15L * q) to (hours.getOrNull(q / 4) ?: 0.0) / 4 }
            else (0 until 24).map { h -> first.atStartOfDay().plusHours(h.toLong()) to (hours.getOrNull(h) ?: 0.0) }
        }
        "year" -> generateSequence(YearMonth.from(first)) { it.plusMonths(1) }.takeWhile { !it.isAfter(YearMonth.from(last)) }
            .map { m -> m.atDay(1).atStartOfDay() to area.sum(inverterId, m.atDay(1), m.atEndOfMonth()) }.toList()
        else -> (0..ChronoUnit.DAYS.between(first, last)).map { first.plusDays(it) }.map { d -> d.atStartOfDay() to area.sum(inverterId, d, d) }
    }
    return ok(buildJsonObject {
        put("data", JsonArray(rows.map { (t, v) -> buildJsonObject { put("date", stamp(t)); put("value", round(v)) } }))
        put("period_interval", buildJsonObject {
            put("from", stamp(first.atStartOfDay()))
            put("to", stamp(last.atTime(23, 59, 59)))
        })
    })
}

/** Routes of this area (see allRoutes in Routes.kt). */
val hvacRoutes: List<Route> = listOf(
    // --- HVAC units ---
    get("enode/v2/hvacs/{uoid}") {
        val uoid = ownObject()?.uoid ?: return@get fail(404, "Objektas nerastas")
        val area = hvacArea()
        ok(area.added(user, uoid, "hvacs").mapNotNull { area.hvacs[it] })
    },
    get("enode/devices/hvacs/{uoid}") { ownObject()?.let { ok(devicesOf("hvacs", it.uoid)) } ?: fail(404, "Objektas nerastas") },
    post("enode/devices/hvacs/{uoid}/add") { addDevices("hvacs") },
    get("enode/hvac/{id}") { linkedDevice("hvacs")?.let { ok(it) } ?: fail(404, "Įrenginys nerastas") },
    post("enode/hvac/{id}/permanent-hold") {
        val hvac = linkedDevice("hvacs") ?: return@post fail(404, "Įrenginys nerastas")
        val mode = field("mode")?.uppercase() ?: return@post invalid("mode" to REQUIRED)
        val modes = hvac["capabilities"]?.jsonObject?.get("capableModes")?.jsonArray?.map { it.jsonPrimitive.content } ?: emptyList()
        if (mode !in modes) return@post fail(400, "Įrenginys nepalaiko režimo $mode")
        val heat = field("heatSetpoint")?.toDoubleOrNull()
        val cool = field("coolSetpoint")?.toDoubleOrNull()
        outOfRange(hvac, "heatSetpointRange", heat)?.let { return@post it }
        outOfRange(hvac, "coolSetpointRange", cool)?.let { return@post it }
        val action = HvacAction(UUID.randomUUID().toString(), param("id"), mode, heat, cool)
        hvacArea().actions[action.id] = action
        ok(action.json())
    },
    post("enode/hvac/{id}/follow-schedule") {
        linkedDevice("hvacs") ?: return@post fail(404, "Įrenginys nerastas")
        val action = HvacAction(UUID.randomUUID().toString(), param("id"), null, null, null)
        hvacArea().actions[action.id] = action
        ok(action.json())
    },
    get("enode/hvac/actions/{id}") {
        val area = hvacArea()
        val action = area.actions[param("id")]?.takeIf { linkedDevice("hvacs", it.hvacId) != null }
            ?: return@get fail(404, "Veiksmas nerastas")
        action.polls++
        if (action.state == "PENDING" && action.polls >= 2) {
            action.state = "CONFIRMED"
            area.apply(action)
        }
        ok(action.json())
    },
    post("enode/hvac/actions/{id}/cancel") {
        val action = hvacArea().actions[param("id")]?.takeIf { linkedDevice("hvacs", it.hvacId) != null }
            ?: return@post fail(404, "Veiksmas nerastas")
        if (action.state != "PENDING") return@post fail(409, "Veiksmas jau baigtas")
        action.state = "CANCELLED"
        ok(action.json())
    },
    post("enode/v2/delete/hvac/{id}") { removeDevice("hvacs") },

    // --- solar inverters ---
    get("enode/v2/inverters/{uoid}") {
        val uoid = ownObject()?.uoid ?: return@get fail(404, "Objektas nerastas")
        val area = hvacArea()
        ok(area.added(user, uoid, "inverters").mapNotNull { area.inverters[it] })
    },
    get("enode/devices/inverters/{uoid}") { ownObject()?.let { ok(devicesOf("inverters", it.uoid)) } ?: fail(404, "Objektas nerastas") },
    post("enode/devices/inverters/{uoid}/add") { addDevices("inverters") },
    get("enode/inverter/{id}/summary") { linkedDevice("inverters")?.let { ok(summary(it)) } ?: fail(404, "Įrenginys nerastas") },
    get("enode/inverter/{id}/statistics/{period}") {
        linkedDevice("inverters") ?: return@get fail(404, "Įrenginys nerastas")
        statistics(param("id"), param("period"))
    },
    post("enode/v2/delete/inverter/{id}") { removeDevice("inverters") },
)
