package stub.backend

import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.YearMonth
import java.time.ZoneId
import java.time.format.DateTimeParseException
import java.time.temporal.ChronoUnit
import java.util.Base64
import java.util.UUID
import kotlin.math.ceil
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.double
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject

private const val CHARGE_RATE = 7.4

/** Energy charged from [start], hour by hour, from one source (regular, smart or solar) at [price] €/kWh. */
class ChargingSession(val vehicleId: String, val start: LocalDateTime, val kwh: List<Double>, val kind: String, val price: Double)

/** A user's Enode account: linked devices, charging locations, solar set-ups, DAEI status and charging history. */
class ChargingAccount(
    val enodeUserId: String,
    /** vehicles linked at Enode but not added to the app; added ones live in State.vehicles and User.vehicles */
    val vehicles: MutableMap<String, JsonObject> = linkedMapOf(),
    /** linked chargers; the app shows the [addedChargers] */
    val chargers: MutableMap<String, JsonObject> = linkedMapOf(),
    val addedChargers: MutableSet<String> = mutableSetOf(),
    val locations: MutableList<JsonObject> = mutableListOf(),
    val solar: MutableList<JsonObject> = mutableListOf(),
    val daei: MutableMap<String, JsonObject> = mutableMapOf(),
    val sessions: List<ChargingSession> = emptyList(),
) {
    fun location(id: String?) = locations.firstOrNull { id != null && it.str("id") == id }
    fun shownChargers() = chargers.values.filter { it.str("id") in addedChargers }
}

/** A command sent to a device: it stays PENDING for [checksLeft] more checks, then takes effect. */
class ChargingAction(val userId: Int, val targetType: String, var json: JsonObject, var checksLeft: Int, val apply: () -> Unit)

/** A link (or, with [deviceId], relink) session opened by a link token; Enode's link page ends it. */
class ChargingLink(val userId: Int, val type: String, val redirectUri: String, val deviceId: String?)

class ChargingArea(seed: JsonObject) {
    val actionPolls = seed["actionPolls"]?.jsonPrimitive?.int ?: 1
    val addresses = seed.list("addresses")
    /** the device a vendor's page links, by device type */
    val linkable: Map<String, JsonObject> = seed["linkable"]?.jsonObject?.mapValues { it.value.jsonObject } ?: emptyMap()
    val actions = mutableMapOf<String, ChargingAction>()
    val links = mutableMapOf<String, ChargingLink>()
    private val accounts = mutableMapOf<Int, ChargingAccount>()

    init {
        val today = LocalDate.now()
        seed["users"]?.jsonObject?.forEach { (id, a) ->
            val u = a.jsonObject
            accounts[id.toInt()] = ChargingAccount(
                enodeUserId = u.str("enodeUserId") ?: "enode-user-$id",
                vehicles = u.list("vehicles").associateByTo(linkedMapOf()) { it.str("id")!! },
                chargers = u.list("chargers").associateByTo(linkedMapOf()) { it.str("id")!! },
                addedChargers = u["addedChargers"]?.jsonArray?.map { it.jsonPrimitive.content }.orEmpty().toMutableSet(),
                locations = u.list("locations").toMutableList(),
                daei = u["daei"]?.jsonObject?.mapValues { it.value.jsonObject }.orEmpty().toMutableMap(),
                sessions = u.list("sessions").map { s ->
                    ChargingSession(s.str("vehicleId")!!,
                        today.plusDays(s["dayFromToday"]!!.jsonPrimitive.int.toLong()).atTime(s["hour"]!!.jsonPrimitive.int, 0),
                        s["kwh"]!!.jsonArray.map { it.jsonPrimitive.double }, s.str("kind")!!, s.num("price") ?: 0.0)
                },
            )
        }
    }

    fun account(userId: Int) = accounts.getOrPut(userId) { ChargingAccount("enode-user-$userId") }
}

private fun Call.area() = state.area("charging") { ChargingArea(it) }
private fun Call.account() = area().account(user.id)

private fun newId(prefix: String) = "$prefix-${UUID.randomUUID().toString().take(8)}"

private fun JsonObject.obj(key: String) = this[key] as? JsonObject ?: JsonObject(emptyMap())
private fun JsonObject.bool(key: String) = (this[key] as? JsonPrimitive)?.booleanOrNull
private fun JsonObject.num(key: String) = (this[key] as? JsonPrimitive)?.doubleOrNull
private fun JsonObject.array(key: String) = this[key] as? JsonArray ?: JsonArray(emptyList())

private fun notFound() = fail(404, "Įrenginys nerastas")

/** Refused input: the app's smart charging screens show an error body's message, so the messages go there. */
private fun rejected(vararg errors: Pair<String, String>) = fail(422, errors.joinToString(" ") { it.second })

/** The user's added vehicle [id]. */
private fun Call.vehicle(id: String) = id.takeIf { it in user.vehicles }?.let { state.vehicles[it] }
private fun Call.charger(id: String) = account().takeIf { id in it.addedChargers }?.chargers?.get(id)

/** Stores the vehicle with its power delivery and smart charging states worked out from its charge state, policies and override. */
private fun Call.store(v: JsonObject) {
    val cs = v.obj("chargeState")
    val plugged = cs.bool("isPluggedIn") == true
    val charging = plugged && cs.bool("isCharging") == true
    val full = cs.bool("isFullyCharged") == true
    val smart = v.array("chargingPolicies").isNotEmpty()
    val override = v.obj("smartChargingStatus")["smartOverride"] is JsonObject
    val session = plan(v)?.first
    val delivery = when {
        !plugged -> "UNPLUGGED"
        charging -> "PLUGGED_IN:CHARGING"
        full -> "PLUGGED_IN:COMPLETE"
        else -> "PLUGGED_IN:STOPPED"
    }
    val final = when {
        v.bool("isReachable") == false -> "NO_CONNECTION"
        !plugged -> "UNPLUGGED"
        full -> if (smart) "PLUGGED_IN:SMART_CHARGING_COMPLETE" else "PLUGGED_IN:COMPLETE"
        smart && override -> "PLUGGED_IN:SMART_CHARGING_IMMEDIATE_START"
        charging -> "PLUGGED_IN:CHARGING"
        v.obj("esaOptions").bool("chargingStoppedManually") == true -> "PLUGGED_IN:STOPPED"
        session != null -> "PLUGGED_IN:SMART_CHARGING"
        smart -> "PLUGGED_IN:SMART_CHARGING_CONSIDERING"
        else -> "PLUGGED_IN"
    }
    state.vehicles[v.str("id")!!] = v.with(
        "chargeState" to cs.with("isCharging" to charging, "powerDeliveryState" to delivery,
            "chargeRate" to if (charging) CHARGE_RATE else 0.0, "lastUpdated" to now()),
        "smartChargingFinalState" to final,
        "chargingPolicyActiveSession" to session,
    )
}

/**
 * The plan of the policy of the vehicle's location (VehicleChargingPolicyActiveSession) and its chart (ChargingData):
 * the cheapest hours of the stand-in's prices from the next hour to the deadline that charge the battery to the
 * target at [CHARGE_RATE]. Null while no policy covers where the vehicle is, it is unplugged, full or charged at once,
 * or needs nothing.
 */
private fun Call.plan(v: JsonObject): Pair<JsonObject, JsonObject>? {
    val cs = v.obj("chargeState")
    val at = v.obj("location").str("id")
    val policy = v.array("chargingPolicies").map { it.jsonObject }.firstOrNull { at != null && it.str("locationId") == at }
    if (policy == null || cs.bool("isPluggedIn") != true || cs.bool("isFullyCharged") == true ||
        v.obj("smartChargingStatus")["smartOverride"] is JsonObject) return null
    val options = v.obj("esaOptions")
    val target = minOf(options.num("minimumChargeTarget") ?: 50.0, cs.num("chargeLimit") ?: 100.0)
    var kwh = (target - (cs.num("batteryLevel") ?: 0.0)) / 100 * (cs.num("batteryCapacity") ?: 0.0)
    val from = LocalDateTime.now().truncatedTo(ChronoUnit.HOURS).plusHours(1)
    val readyBy = from.toLocalDate().atTime(LocalTime.parse(options.str("deadline") ?: "07:00")).let { if (it.isAfter(from)) it else it.plusDays(1) }
    val prices = state.usageArea().prices
    fun price(t: LocalDateTime) = prices[t.toLocalDate()]?.getOrNull(t.hour)
    val hours = generateSequence(from) { it.plusHours(1) }.takeWhile { !it.plusHours(1).isAfter(readyBy) }.filter { price(it) != null }.toList()
    val chosen = hours.sortedBy { price(it) }.take(ceil(kwh / CHARGE_RATE).toInt().coerceAtLeast(0)).sorted()
    if (chosen.isEmpty()) return null
    // consecutive hours make one block
    val blocks = mutableListOf<MutableList<LocalDateTime>>()
    chosen.forEach { h -> if (blocks.lastOrNull()?.last()?.plusHours(1) == h) blocks.last() += h else blocks += mutableListOf(h) }
    val session = buildJsonObject {
        put("id", "ses-${policy.str("id")}")
        put("state", "UPCOMING")
        put("policyId", policy.str("id"))
        put("vehicleId", v.str("id"))
        put("locationId", policy.str("locationId"))
        putJsonObject("target") {
            putJsonObject("latest") {
                put("type", "REGULAR")
                put("minimumChargeTarget", target)
                put("batteryReserve", options.num("batteryReserve"))
                put("readyBy", zoned(readyBy))
            }
        }
        put("blocks", JsonArray(blocks.map { b ->
            buildJsonObject {
                put("mode", "SMART"); put("type", "CHARGE"); put("source", "GRID"); put("flexibility", "FLEXIBLE")
                put("kwhSum", b.sumOf { minOf(CHARGE_RATE, kwh).also { kwh -= it } })
                put("startAt", zoned(b.first()))
                put("endAt", zoned(b.last().plusHours(1)))
            }
        }))
        put("startAt", zoned(chosen.first()))
        put("endAt", zoned(chosen.last().plusHours(1)))
    }
    // the chart: the price (EUR/kWh) of each quarter from this hour to the deadline
    val quarters = generateSequence(from.minusHours(1)) { it.plusMinutes(15) }.takeWhile { it.isBefore(readyBy) }.toList()
    val chart = buildJsonObject {
        put("values", JsonArray(quarters.map { q ->
            buildJsonObject {
                put("startTime", zoned(q))
                put("endTime", zoned(q.plusMinutes(14)))
                price(q)?.let { put("price", it / 100) }
            }
        }))
        put("startTime", zoned(quarters.first()))
        put("endTime", zoned(readyBy))
        put("interval", "quarter")
        put("periodType", "day")
    }
    return session to chart
}

/** The policy options of the form (deadline, minimumChargeTarget, batteryReserve), checked against the vehicle's limits. */
private fun Call.esaOptions(v: JsonObject): Pair<JsonObject?, Reply?> {
    val deadline = field("deadline")
    val target = field("minimumChargeTarget")?.toDoubleOrNull()
    val reserve = field("batteryReserve")?.toDoubleOrNull()
    val min = v.num("batteryReserveMin") ?: 0.0
    val max = v.num("batteryReserveMax") ?: 20.0
    val errors = listOfNotNull(
        if (deadline == null || !TIME.matches(deadline)) "deadline" to "Nurodykite laiką VV:MM" else null,
        if (target == null || target < 0 || target > 100) "minimumChargeTarget" to "Įkrovimo tikslas turi būti nuo 0 iki 100 %" else null,
        when {
            reserve == null || reserve < min || reserve > max -> "batteryReserve" to "Rezervas turi būti nuo %.0f iki %.0f %%".format(min, max)
            target != null && reserve >= target -> "batteryReserve" to "Rezervas turi būti mažesnis už įkrovimo tikslą"
            else -> null
        },
    )
    if (errors.isNotEmpty()) return null to rejected(*errors.toTypedArray())
    return v.obj("esaOptions").with("deadline" to deadline, "minimumChargeTarget" to target, "batteryReserve" to reserve) to null
}

/** A device command that the device confirms after the area's number of checks. */
private fun Call.action(targetType: String, json: JsonObject, apply: () -> Unit): Reply {
    val area = area()
    val id = newId("act")
    val stamp = now()
    val action = json.with("id" to id, "userId" to account().enodeUserId, "createdAt" to stamp, "updatedAt" to stamp,
        "completedAt" to null, "state" to "PENDING", "targetType" to targetType, "failureReason" to null)
    area.actions[id] = ChargingAction(user.id, targetType, action, area.actionPolls, apply)
    return ok(action)
}

private fun Call.checkAction(targetType: String): Reply {
    val action = area().actions[param("id")]?.takeIf { it.userId == user.id && it.targetType == targetType }
        ?: return fail(404, "Veiksmas nerastas")
    // Enode actions can also end FAILED or CANCELLED. This stub only ever confirms, doing so after
    // the action has answered PENDING for checksLeft polls (actionPolls, 1 by default), and
    // failureReason always stays null.
    if (action.json.str("state") == "PENDING") {
        if (action.checksLeft > 0) {
            action.checksLeft--
        } else {
            action.apply()
            val stamp = now()
            action.json = action.json.with("state" to "CONFIRMED", "updatedAt" to stamp, "completedAt" to stamp)
        }
    }
    return ok(action.json)
}

/** EnodeLinkData: a link token that LinkKit decodes, pointing at Enode's link page for a new session. */
private fun Call.linkToken(type: String, deviceId: String? = null): Reply {
    val redirectUri = field("redirectUri") ?: return rejected("redirectUri" to REQUIRED)
    val session = UUID.randomUUID().toString()
    area().links[session] = ChargingLink(user.id, type, redirectUri, deviceId)
    val linkUrl = "$baseUrl/enode/link-ui/$session"
    val token = buildJsonObject {
        put("state", session)
        putJsonObject("urlData") { put("linkUrl", linkUrl); put("redirectUri", redirectUri) }
        putJsonObject("stateData") { put("userId", account().enodeUserId); put("clientId", "energysmart") }
    }
    return ok(buildJsonObject {
        put("linkUrl", linkUrl)
        put("linkToken", Base64.getEncoder().encodeToString(token.toString().toByteArray()))
    })
}

/** CoreDeviceDTO */
private fun core(device: JsonObject, added: Boolean) = buildJsonObject {
    put("id", device.str("id"))
    put("userId", device.str("userId"))
    put("vendor", device.str("vendor"))
    put("information", JsonObject(device.obj("information").filterKeys { it in setOf("brand", "model", "displayName") }))
    put("isAdded", added)
}

private fun Call.vehicleDevices() = user.vehicles.mapNotNull { state.vehicles[it] }.map { core(it, true) } +
    account().vehicles.values.map { core(it, false) }

/** Chargers of the object (and chargers placed nowhere yet), or all of them when the path names no object. */
private fun Call.chargerDevices(): List<JsonObject> {
    val objectId = ownObject()?.objectId?.toInt()
    val account = account()
    return account.chargers.values.filter { c ->
        objectId == null || c.obj("location").num("objectId")?.toInt().let { it == null || it == objectId }
    }.map { core(it, it.str("id") in account.addedChargers) }
}

/** LocationData of the user's objects. */
private fun Call.objectLocations() = user.objects.mapNotNull { state.obj(it) }.filter { it.status == "confirmed" }.map { o ->
    buildJsonObject {
        put("objectId", o.objectId.toInt())
        put("name", o.raw.str("name"))
        put("address", o.raw.str("address"))
    }
}

/** The last session's energy split by source, and what the battery held before it (VehicleLastChargingStats). */
private fun lastChargingStats(v: JsonObject, sessions: List<ChargingSession>): JsonObject? {
    val last = sessions.filter { it.vehicleId == v.str("id") }.maxByOrNull { it.start } ?: return null
    val charged = last.kwh.sum()
    val cs = v.obj("chargeState")
    val held = (cs.num("batteryCapacity") ?: 0.0) * (cs.num("batteryLevel") ?: 0.0) / 100
    return buildJsonObject {
        put("startTime", zoned(last.start))
        put("endTime", zoned(last.start.plusHours(last.kwh.size.toLong())))
        put("startCharge", (held - charged).coerceAtLeast(0.0))
        put("${last.kind}Charge", charged)
    }
}

private fun zoned(t: LocalDateTime) = t.atZone(ZoneId.systemDefault()).toOffsetDateTime().toString()

/** ChargingData of a period: hours (or quarters) of a day, days of a week or month, months of a year. */
private fun chargingData(sessions: List<ChargingSession>, period: String, from: LocalDate, to: LocalDate, quarter: Boolean): JsonObject {
    class Part(val start: LocalDateTime, val kwh: Double, val kind: String, val price: Double)
    val parts = sessions.flatMap { s ->
        s.kwh.flatMapIndexed { i, kwh ->
            val hour = s.start.plusHours(i.toLong())
            if (quarter) (0 until 4).map { q -> Part(hour.plusMinutes(q * 15L), kwh / 4, s.kind, s.price) } else listOf(Part(hour, kwh, s.kind, s.price))
        }
    }
    val buckets: List<Pair<LocalDateTime, LocalDateTime>> = when (period) {
        "year" -> generateSequence(YearMonth.from(from)) { it.plusMonths(1) }.takeWhile { !it.isAfter(YearMonth.from(to)) }
            .map { it.atDay(1).atStartOfDay() to it.plusMonths(1).atDay(1).atStartOfDay() }.toList()
        "week", "month" -> generateSequence(from) { it.plusDays(1) }.takeWhile { !it.isAfter(to) }
            .map { it.atStartOfDay() to it.plusDays(1).atStartOfDay() }.toList()
        else -> generateSequence(from.atStartOfDay()) { it.plusMinutes(if (quarter) 15 else 60) }
            .takeWhile { it.isBefore(to.plusDays(1).atStartOfDay()) }.map { it to it.plusMinutes(if (quarter) 15 else 60) }.toList()
    }
    val values = buckets.map { (start, end) ->
        val inside = parts.filter { !it.start.isBefore(start) && it.start.isBefore(end) }
        buildJsonObject {
            put("startTime", zoned(start))
            // the slot's last minute, which the app takes for the end of the period shown
            put("endTime", zoned(end.minusMinutes(1)))
            if (inside.isNotEmpty()) {
                put("price", inside.sumOf { it.price * it.kwh } / inside.sumOf { it.kwh })
                listOf("regular", "smart", "solar").forEach { kind -> put("${kind}Charge", inside.filter { it.kind == kind }.sumOf { it.kwh }) }
            }
        }
    }
    return buildJsonObject {
        put("values", JsonArray(values))
        put("startTime", zoned(buckets.first().first))
        put("endTime", zoned(buckets.last().second))
        put("interval", if (quarter) "quarter" else "hour")
        put("periodType", period)
    }
}

/** Routes of this area (see allRoutes in Routes.kt): Enode linking, smart charging of vehicles, chargers, locations, DAEI. */
val chargingRoutes: List<Route> = listOf(
    // --- linking devices through Enode ---
    post("enode/link/vehicle") { linkToken("vehicle") },
    // Enode links devices to the person, not to an object: the object named (0 when the app has none) is not needed
    post("enode/link/{type}/{uoid}") {
        if (param("type") !in setOf("charger", "hvac", "inverter")) return@post fail(404, "Nežinomas įrenginio tipas")
        linkToken(param("type"))
    },
    post("enode/relink/{id}") {
        val id = param("id")
        if (vehicle(id) == null && charger(id) == null) return@post notFound()
        linkToken("relink", id)
    },
    // Enode's link page: the person signs in at the vendor, whose device (or the relinked one) is linked, then the page returns to the app
    get("enode/link-ui/{session}", Auth.NONE) {
        // Unlike Enode's interactive link page, this GET needs no sign-in and asks nothing. It
        // links the seeded device for the type at once, or marks the relinked device reachable
        // with no interventions, and then redirects.
        val area = area()
        val link = area.links.remove(param("session")) ?: return@get fail(404, "Susiejimo sesija nebegalioja")
        val owner = state.user(link.userId)!!
        val account = area.account(owner.id)
        val relinked = link.deviceId
        if (relinked != null) {
            fun fresh(d: JsonObject) = d.with("isReachable" to true, "lastSeen" to now(),
                "capabilities" to JsonObject(d.obj("capabilities").mapValues { (it.value as JsonObject).with("interventionIds" to emptyList<String>()) }))
            state.vehicles[relinked]?.let { store(fresh(it)) }
            account.chargers[relinked]?.let { account.chargers[relinked] = fresh(it) }
        } else {
            area.linkable[link.type]?.let { device ->
                val id = device.str("id")!!
                val linked = device.with("userId" to account.enodeUserId, "lastSeen" to now())
                when (link.type) {
                    "vehicle" -> if (id !in owner.vehicles) account.vehicles.putIfAbsent(id, linked)
                    "charger" -> account.chargers.putIfAbsent(id, linked)
                    else -> state.hvacArea().let { hvac ->
                        hvac.devices("${link.type}s").putIfAbsent(id, linked)
                        hvac.linked(owner, "${link.type}s").let { if (id !in it) it += id }
                    }
                }
            }
        }
        redirect(link.redirectUri)
    },

    // --- the user's Enode devices of an object, and adding them to the app ---
    get("enode/devices/vehicles/{uoid}") { ok(vehicleDevices()) },
    get("enode/devices/chargers/{uoid}") { ok(chargerDevices()) },
    post("enode/devices/vehicles/{uoid}/add") {
        val ids = fields("addedIds[]").ifEmpty { return@post rejected("addedIds" to REQUIRED) }
        val account = account()
        if (ids.any { it !in account.vehicles && it !in user.vehicles }) return@post notFound()
        ids.mapNotNull { account.vehicles.remove(it) }.forEach { v ->
            user.vehicles += v.str("id")!!
            store(v)
        }
        ok(vehicleDevices())
    },
    post("enode/devices/chargers/{uoid}/add") {
        val ids = fields("addedIds[]").ifEmpty { return@post rejected("addedIds" to REQUIRED) }
        val account = account()
        if (ids.any { it !in account.chargers }) return@post notFound()
        account.addedChargers += ids
        ok(chargerDevices())
    },
    post("enode/delete/vehicle/{id}") {
        // the app removes chargers through this path too
        val id = param("id")
        val account = account()
        when {
            user.vehicles.remove(id) -> state.vehicles.remove(id)
            id in account.addedChargers -> { account.addedChargers -= id; account.chargers.remove(id) }
            else -> return@post notFound()
        }
        done("ok")
    },

    // --- vehicles ---
    get("enode/vehicles/{id}") { vehicle(param("id"))?.let { ok(it) } ?: notFound() },
    get("enode/vehicles/{id}/view_data") {
        val v = vehicle(param("id")) ?: return@get notFound()
        val account = account()
        val locationId = v.obj("location").str("id")
        ok(buildJsonObject {
            put("deviceData", v)
            plan(v)?.let { put("chartData", it.second) }
            account.location(locationId)?.let { put("currentLocationData", it) }
            put("locations", JsonArray(account.locations))
            put("chargers", JsonArray(account.shownChargers().filter { locationId != null && it.obj("location").str("id") == locationId }))
            lastChargingStats(v, account.sessions)?.let { put("lastChargingStats", it) }
            put("solarConfigurations", JsonArray(account.solar))
        })
    },
    get("enode/vehicles/{id}/settings_data") {
        val v = vehicle(param("id")) ?: return@get notFound()
        val account = account()
        ok(buildJsonObject {
            put("deviceData", v)
            account.location(v.obj("location").str("id"))?.let { put("currentLocationData", it) }
            put("locations", JsonArray(account.locations))
        })
    },
    get("enode/vehicle/{id}/statistics/{period}") {
        val id = param("id")
        vehicle(id) ?: return@get notFound()
        val period = param("period").takeIf { it in setOf("day", "week", "month", "year") } ?: return@get fail(404, "Nežinomas laikotarpis")
        val sessions = account().sessions.filter { it.vehicleId == id }
        val (from, to) = try {
            interval(period, query["dateFrom"], query["dateTo"], sessions.maxOfOrNull { it.start.toLocalDate() } ?: LocalDate.now())!!
        } catch (e: DateTimeParseException) {
            return@get rejected("dateFrom" to "Neteisinga data")
        }
        if (to.isBefore(from)) return@get rejected("dateTo" to "Pabaiga ankstesnė už pradžią")
        ok(JsonObject(mapOf("chargingData" to chargingData(sessions, period, from, to, period == "day" && query["interval"] == "quarter"))))
    },
    post("enode/vehicle/{id}/charging/{action}") {
        val v = vehicle(param("id")) ?: return@post notFound()
        val kind = param("action").takeIf { it == "START" || it == "STOP" } ?: return@post fail(404, "Nežinomas veiksmas")
        if (v.obj("chargeState").bool("isPluggedIn") != true) return@post fail(400, "Automobilis neprijungtas prie įkroviklio")
        val capability = if (kind == "START") "startCharging" else "stopCharging"
        if (v.obj("capabilities").obj(capability).bool("isCapable") != true) return@post fail(400, "Automobilis šio veiksmo nepalaiko")
        action("vehicle", buildJsonObject { put("targetId", v.str("id")); put("kind", kind) }) {
            val current = state.vehicles[v.str("id")] ?: return@action
            store(current.with("chargeState" to current.obj("chargeState").with("isCharging" to (kind == "START")),
                "esaOptions" to current.obj("esaOptions").with("chargingStoppedManually" to (kind == "STOP"))))
        }
    },
    get("enode/vehicles/actions/{id}") { checkAction("vehicle") },
    post("enode/vehicle/{id}/enable-charging-policies") {
        val v = vehicle(param("id")) ?: return@post notFound()
        val (options, error) = esaOptions(v)
        if (options == null) return@post error!!
        val account = account()
        if (account.locations.isEmpty()) return@post fail(400, "Pridėkite bent vieną įkrovimo vietą")
        val policies = account.locations.map { location ->
            buildJsonObject {
                put("id", newId("pol"))
                put("locationId", location.str("id"))
                put("vehicleId", v.str("id"))
                put("batteryReserve", options.num("batteryReserve"))
                put("lastObservedLocationChargeLimit", v.obj("chargeState").num("chargeLimit"))
            }
        }
        store(v.with("esaOptions" to options.with("chargingStoppedManually" to false), "chargingPolicies" to policies))
        ok(policies)
    },
    post("enode/vehicle/{id}/edit-charging-policies") {
        val v = vehicle(param("id")) ?: return@post notFound()
        val (options, error) = esaOptions(v)
        if (options == null) return@post error!!
        val policies = v.array("chargingPolicies").map { it.jsonObject.with("batteryReserve" to options.num("batteryReserve")) }
        store(v.with("esaOptions" to options, "chargingPolicies" to policies))
        done("ok")
    },
    post("enode/vehicle/{id}/disable-charging-policies") {
        val v = vehicle(param("id")) ?: return@post notFound()
        store(v.with("chargingPolicies" to emptyList<JsonObject>(), "smartChargingStatus" to v.obj("smartChargingStatus").with("smartOverride" to null)))
        done("ok")
    },
    post("enode/vehicle/{id}/create-smart-override") {
        val v = vehicle(param("id")) ?: return@post notFound()
        if (v.array("chargingPolicies").isEmpty()) return@post fail(400, "Išmanusis įkrovimas neįjungtas")
        val target = field("minimumChargeTarget")?.toDoubleOrNull()?.takeIf { it in 0.0..100.0 }
            ?: return@post rejected("minimumChargeTarget" to "Įkrovimo tikslas turi būti nuo 0 iki 100 %")
        val cs = v.obj("chargeState")
        val override = buildJsonObject {
            put("createdAt", now())
            put("targetId", v.str("id"))
            put("targetType", "vehicle")
            put("userId", v.str("userId"))
            put("vendor", v.str("vendor"))
        }
        store(v.with("smartChargingStatus" to v.obj("smartChargingStatus").with("smartOverride" to override),
            "chargeState" to cs.with("isCharging" to ((cs.num("batteryLevel") ?: 0.0) < target)),
            "esaOptions" to v.obj("esaOptions").with("minimumChargeTarget" to target, "chargingStoppedManually" to false)))
        done("ok")
    },
    post("enode/vehicle/{id}/end-smart-override") {
        val v = vehicle(param("id")) ?: return@post notFound()
        if (v.obj("smartChargingStatus")["smartOverride"] !is JsonObject) return@post fail(400, "Įkrovimas dabar neįjungtas")
        store(v.with("smartChargingStatus" to v.obj("smartChargingStatus").with("smartOverride" to null),
            "chargeState" to v.obj("chargeState").with("isCharging" to false)))
        done("ok")
    },

    // --- solar charging ---
    post("enode/solar/create") {
        val setup = jsonBody() ?: return@post fail(400, "Neteisingas užklausos turinys")
        val account = account()
        val errors = listOfNotNull(
            if ((setup.num("capacity") ?: 0.0) <= 0) "capacity" to "Nurodykite elektrinės galią" else null,
            if (account.location(setup.str("locationId")) == null) "locationId" to "Įkrovimo vieta nerasta" else null,
        )
        if (errors.isNotEmpty()) return@post rejected(*errors.toTypedArray())
        val stamp = now()
        val configuration = setup.with("id" to newId("sol"), "userId" to account.enodeUserId, "createdAt" to stamp, "updatedAt" to stamp)
        account.solar += configuration
        ok(configuration)
    },
    post("enode/solar/delete-all") {
        account().solar.clear()
        done("ok")
    },

    // --- charging locations ---
    get("enode/locations") { ok(account().locations) },
    get("enode/locations/user_objects") { ok(objectLocations()) },
    get("enode/locations/search") {
        val q = query["query"]?.trim().orEmpty()
        ok(if (q.isEmpty()) emptyList<JsonObject>() else area().addresses.filter { it.str("address")!!.contains(q, ignoreCase = true) })
    },
    post("enode/locations/add") {
        val data = jsonBody() ?: return@post fail(400, "Neteisingas užklausos turinys")
        val account = account()
        // a location the user has already is added once
        account.location(data.str("id"))?.let { return@post ok(it) }
        val name = data.str("name")?.trim().orEmpty()
        val objectId = data.num("objectId")?.toInt()
        val errors = listOfNotNull(
            when {
                name.isEmpty() -> "name" to REQUIRED
                account.locations.any { it.str("name").equals(name, ignoreCase = true) } -> "name" to "Vieta tokiu pavadinimu jau yra"
                else -> null
            },
            when {
                objectId == null -> null
                objectLocations().none { it.num("objectId")?.toInt() == objectId } -> "objectId" to "Objektas nerastas"
                account.locations.any { it.num("objectId")?.toInt() == objectId } -> "objectId" to "Ši vieta jau pridėta"
                else -> null
            },
        )
        if (errors.isNotEmpty()) return@post rejected(*errors.toTypedArray())
        val location = buildJsonObject {
            put("id", newId("loc"))
            objectId?.let { put("objectId", it) }
            put("name", name)
            put("address", data.str("address"))
            data.num("latitude")?.let { put("latitude", it) }
            data.num("longitude")?.let { put("longitude", it) }
            put("timezoneName", data.str("timezoneName") ?: "Europe/Vilnius")
        }
        account.locations += location
        ok(location)
    },
    post("enode/locations/rename/{id}") {
        val account = account()
        val index = account.locations.indexOfFirst { it.str("id") == param("id") }.takeIf { it >= 0 }
            ?: return@post fail(404, "Įkrovimo vieta nerasta")
        val name = field("name") ?: return@post rejected("name" to REQUIRED)
        if (account.locations.any { it.str("id") != param("id") && it.str("name").equals(name, ignoreCase = true) }) {
            return@post rejected("name" to "Vieta tokiu pavadinimu jau yra")
        }
        account.locations[index] = account.locations[index].with("name" to name)
        ok(account.locations[index])
    },
    post("enode/locations/delete/{id}") {
        val account = account()
        val id = param("id")
        val location = account.location(id) ?: return@post fail(404, "Įkrovimo vieta nerasta")
        account.locations.remove(location)
        // its policies go with it, and chargers placed there are placed nowhere
        user.vehicles.mapNotNull { state.vehicles[it] }.filter { v -> v.array("chargingPolicies").any { it.jsonObject.str("locationId") == id } }.forEach { v ->
            store(v.with("chargingPolicies" to v.array("chargingPolicies").filter { it.jsonObject.str("locationId") != id }))
        }
        account.chargers.replaceAll { _, c -> if (c.obj("location").str("id") == id) c.with("location" to null) else c }
        account.solar.removeAll { it.str("locationId") == id }
        ok(location)
    },

    // --- chargers ---
    get("enode/chargers") { ok(account().shownChargers()) },
    get("enode/chargers/{id}") { charger(param("id"))?.let { ok(it) } ?: notFound() },
    get("enode/charger/{id}/view_data") {
        val c = charger(param("id")) ?: return@get notFound()
        val account = account()
        ok(buildJsonObject {
            put("deviceData", c)
            account.location(c.obj("location").str("id"))?.let { put("currentLocationData", it) }
            put("locations", JsonArray(account.locations))
        })
    },
    post("enode/charger/{id}/set-location") {
        val id = param("id")
        charger(id) ?: return@post notFound()
        val o = ownObject(field("uoid")) ?: return@post rejected("uoid" to "Objektas nerastas")
        val account = account()
        val objectId = o.objectId.toInt()
        // the object's charging location, made when it has none yet
        val location = account.locations.firstOrNull { it.num("objectId")?.toInt() == objectId } ?: buildJsonObject {
            put("id", newId("loc"))
            put("objectId", objectId)
            put("name", o.raw.str("name"))
            put("address", o.raw.str("address"))
            put("timezoneName", "Europe/Vilnius")
        }.also { account.locations += it }
        val placed = account.chargers[id]!!.with("location" to buildJsonObject {
            put("id", location.str("id"))
            put("lastUpdated", now())
            put("objectId", objectId)
            put("address", location.str("address"))
            put("name", location.str("name"))
        })
        account.chargers[id] = placed
        ok(placed)
    },
    post("enode/charger/{id}/charge-rate-limit") {
        val id = param("id")
        val c = charger(id) ?: return@post notFound()
        val capability = c.obj("capabilities").obj("setChargeRateLimit")
        if (capability.bool("isCapable") != true) return@post fail(400, "Įkroviklis galios riboti neleidžia")
        val range = capability.obj("allowedRange").obj("kW")
        val min = range.num("min") ?: 0.0
        val max = range.num("max") ?: Double.MAX_VALUE
        val limit = field("chargeRateLimit")?.toDoubleOrNull()?.takeIf { it in min..max }
            ?: return@post rejected("chargeRateLimit" to "Galia turi būti nuo %.1f iki %.1f kW".format(min, max))
        val account = account()
        action("charger", buildJsonObject { put("targetId", id); putJsonObject("targetState") { put("chargeRateLimit", limit) } }) {
            account.chargers[id]?.let { current ->
                account.chargers[id] = current.with("chargeState" to current.obj("chargeState").with("chargeRateLimit" to limit, "lastUpdated" to now()))
            }
        }
    },
    get("enode/charger/actions/{id}") { checkAction("charger") },
    get("daei/status/{type}/{id}") {
        val id = param("id")
        if (vehicle(id) == null && charger(id) == null) return@get notFound()
        ok(account().daei[id] ?: buildJsonObject { put("isEnabled", false) })
    },
)
