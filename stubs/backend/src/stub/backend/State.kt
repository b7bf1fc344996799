/*
 * Keeps the stub backend's data in memory. State.load builds it once from seed.json, and area
 * lazily reads a seed-<area>.json beside it for each area. The init block turns the seed's users,
 * objects and identities into User, Obj and Identity instances and records each user's seeded
 * session tokens. The look-ups and JSON builders then serve the route files: userJson nests a
 * userObjectJson for each of the user's objects, and loginJson wraps userJson with the modals the
 * user has not seen. The file-level helpers supply the date formats, three-decimal rounding and
 * period intervals that the route files share.
 */
package stub.backend

import java.io.File
import java.time.DayOfWeek
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.temporal.TemporalAdjusters
import java.util.UUID
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.double
import kotlinx.serialization.json.int
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

class User(
    val id: Int,
    var email: String?,
    var password: String?,
    var phone: String? = null,
    var name: String? = null,
    var greeting: String? = null,
    var gender: String? = null,
    var confirmed: Boolean = false,
    var privacyAccepted: Int? = null,
    var marketingAccepted: Boolean? = null,
    var adsAccepted: Boolean? = null,
    var esoCode: String? = null,
    var solvilorCode: String? = null,
    val settings: MutableMap<String, String?> = mutableMapOf(),
    /** uoids of the user's objects */
    val objects: MutableList<Int> = mutableListOf(),
    val vehicles: MutableList<String> = mutableListOf(),
    val shownModals: MutableSet<Int> = mutableSetOf(),
    var confirmationHash: String? = null,
    var confirmationsSent: Int = 0,
    var resetToken: String? = null,
    var fcmToken: String? = null,
    /** false while an external sign-up waits for users/register/finish */
    var registered: Boolean = true,
    var deleted: Boolean = false,
    /** whether the app is to ask this user for a rating after signing in */
    var shouldRequestRating: Boolean = false,
)

/** A user object: the seed entry's `object` block plus the per-object fields of UserObjectData. */
class Obj(val uoid: Int, val personCode: String, var status: String, val raw: JsonObject,
          val profile: MutableMap<String, String?>, val readings: MutableList<Day>, val dataStatus: JsonArray?) {
    val objectId: String get() = raw["object"]!!.jsonObject["id"]!!.jsonPrimitive.content
    val number: String? get() = raw["object"]!!.jsonObject["number"]?.jsonPrimitive?.contentOrNull
    /** The days with readings, oldest first. */
    val days: List<Day> get() = readings.filter { it.kwh.isNotEmpty() }.sortedBy { it.date }
}

/** Hourly meter readings (kWh) of one day; fewer than 24 values means the day is still running. */
class Day(val date: LocalDate, val kwh: List<Double>)

/** A person as the sign-in portal knows them; [userId] is the app account it is linked to. */
class Identity(val id: String, val name: String?, val email: String?, val phone: String?, val solvilorCode: String?,
               val objects: List<Int>, var userId: Int?, var pendingUserId: Int? = null)

class State(seed: JsonObject, private val seedDir: File? = null) {
    /** State of one area of the API, built once from its own seed file (seed-<area>.json beside seed.json). */
    private val areas = mutableMapOf<String, Any>()

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> area(name: String, build: (JsonObject) -> T): T = areas.getOrPut(name) {
        val file = seedDir?.resolve("seed-$name.json")
        build(if (file != null && file.exists()) Json.parseToJsonElement(file.readText()).jsonObject else JsonObject(emptyMap()))
    } as T

    val settings: MutableMap<String, JsonElement> = seed["settings"]!!.jsonObject.toMutableMap()
    val users = mutableListOf<User>()
    val objects = mutableListOf<Obj>()
    val identities = mutableListOf<Identity>()
    val vehicles: MutableMap<String, JsonObject> = seed.list("vehicles").associateBy { it.str("id")!! }.toMutableMap()
    val interventions: MutableMap<String, JsonObject> = seed.list("interventions").associateBy { it.str("id")!! }.toMutableMap()
    val widgets: MutableMap<String, JsonArray> = seed["widgets"]!!.jsonObject.mapValues { it.value.jsonArray }.toMutableMap()
    val modals: MutableList<JsonObject> = seed.list("modals").toMutableList()
    /** session token -> user id */
    val tokens = mutableMapOf<String, Int>()
    /** portal ticket -> identity id */
    val tickets = mutableMapOf<String, String>()
    /** the identity the portal signs in when its page names none */
    var portalIdentity: String

    init {
        seed.list("users").forEach { u ->
            val user = User(
                id = u["id"]!!.jsonPrimitive.int, email = u.str("email"), password = u.str("password"),
                phone = u.str("phone"), name = u.str("name"), greeting = u.str("greeting"), gender = u.str("gender"),
                confirmed = u["confirmed"]?.jsonPrimitive?.boolean ?: false,
                privacyAccepted = u["privacyAccepted"]?.jsonPrimitive?.intOrNull,
                marketingAccepted = u["marketingAccepted"]?.jsonPrimitive?.booleanOrNull,
                esoCode = u.str("esoCode"), solvilorCode = u.str("solvilorCode"),
                confirmationHash = u.str("confirmationHash"),
                shouldRequestRating = u["shouldRequestRating"]?.jsonPrimitive?.boolean ?: false,
            )
            u["settings"]?.jsonObject?.forEach { (k, v) -> user.settings[k] = v.jsonPrimitive.contentOrNull }
            u["objects"]?.jsonArray?.forEach { user.objects += it.jsonPrimitive.int }
            u["vehicles"]?.jsonArray?.forEach { user.vehicles += it.jsonPrimitive.content }
            u["tokens"]?.jsonArray?.forEach { tokens[it.jsonPrimitive.content] = user.id }
            users += user
        }
        seed.list("objects").forEach { o ->
            objects += Obj(
                uoid = o["uoid"]!!.jsonPrimitive.int, personCode = o.str("personCode")!!, status = o.str("status") ?: "confirmed",
                raw = JsonObject(o - setOf("personCode", "readings", "dataStatus", "profile", "status")),
                profile = o["profile"]?.jsonObject?.mapValues { it.value.jsonPrimitive.contentOrNull }?.toMutableMap() ?: mutableMapOf(),
                readings = o.list("readings").map { d -> Day(LocalDate.parse(d.str("date")), d["kwh"]!!.jsonArray.map { it.jsonPrimitive.double }) }.toMutableList(),
                dataStatus = o["dataStatus"]?.jsonArray,
            )
        }
        seed.list("identities").forEach { i ->
            identities += Identity(i.str("id")!!, i.str("name"), i.str("email"), i.str("phone"), i.str("solvilorCode"),
                i["objects"]?.jsonArray?.map { it.jsonPrimitive.int } ?: emptyList(), i["userId"]?.jsonPrimitive?.intOrNull)
        }
        portalIdentity = identities.first().id
    }

    // --- look-ups for routes and tests ---

    fun user(id: Int): User? = users.firstOrNull { it.id == id }
    /** A registered, not deleted account with this e-mail. */
    fun user(email: String): User? = users.firstOrNull { it.registered && !it.deleted && it.email.equals(email, ignoreCase = true) }
    fun userByToken(token: String?): User? = tokens[token]?.let { user(it) }?.takeIf { !it.deleted }
    fun obj(uoid: Int): Obj? = objects.firstOrNull { it.uoid == uoid }
    fun identity(id: String): Identity? = identities.firstOrNull { it.id == id }
    fun tokensOf(user: User): List<String> = tokens.filterValues { it == user.id }.keys.toList()

    fun newToken(user: User): String = UUID.randomUUID().toString().also { tokens[it] = user.id }
    /** A ticket as the portal issues it after signing [identityId] in. */
    fun issueTicket(identityId: String, ticket: String = UUID.randomUUID().toString()): String =
        ticket.also { tickets[it] = identityId }
    fun newUserId(): Int = (users.maxOfOrNull { it.id } ?: 0) + 1

    // --- the app's JSON shapes ---

    fun settingsJson(baseUrl: String) = JsonObject(settings.mapValues { (_, v) ->
        if (v is JsonPrimitive && v.isString) JsonPrimitive(v.content.replace("{base}", baseUrl)) else v
    })

    /**
     * UserObjectData of [u]'s object: the HVAC units, inverters and chargers [u] added to it are its devices, and its
     * home power plant (a remote object of type "G") carries the inverters too.
     */
    fun userObjectJson(o: Obj, u: User): JsonObject {
        val hvac = hvacArea()
        val objectId = o.objectId.toInt()
        fun device(d: JsonObject, type: String) = buildJsonObject {
            put("externalId", d.str("id"))
            put("objectId", objectId)
            put("type", type)
            val info = d["information"] as? JsonObject
            (info?.str("displayName") ?: info?.str("siteName"))?.let { put("name", it) }
            info?.str("brand")?.let { put("brand", it) }
            info?.str("model")?.let { put("model", it) }
        }
        fun numbered(devices: List<JsonObject>) = JsonArray(devices.mapIndexed { i, d -> d.with("id" to i + 1) })
        val inverters = hvac.added(u, o.uoid, "inverters").mapNotNull { hvac.inverters[it] }.map { device(it, "inverter") }
        val chargers = area("charging") { ChargingArea(it) }.account(u.id).shownChargers()
            .filter { (it["location"] as? JsonObject)?.get("objectId")?.jsonPrimitive?.intOrNull == objectId }.map { device(it, "charger") }
        val devices = hvac.added(u, o.uoid, "hvacs").mapNotNull { hvac.hvacs[it] }.map { device(it, "hvac") } + inverters + chargers
        return JsonObject(o.raw + mapOf(
            "id" to JsonPrimitive(o.uoid),
            "status" to JsonPrimitive(o.status),
            "profile" to JsonObject(o.profile.mapValues { JsonPrimitive(it.value) }),
            "object" to o.raw["object"]!!.jsonObject.with("devices" to numbered(devices)),
            "remoteObjects" to JsonArray(o.raw.list("remoteObjects").map { r ->
                if (r.str("generatingObjectType") == "G") r.with("object" to r["object"]!!.jsonObject.with("devices" to numbered(inverters))) else r
            }),
        ))
    }

    /** UserData */
    fun userJson(u: User) = buildJsonObject {
        put("id", u.id)
        u.name?.let { put("name", it) }
        u.phone?.let { put("phone", it) }
        u.email?.let { put("email", it) }
        put("confirmed", u.confirmed)
        u.privacyAccepted?.let { put("privacyAccepted", it) }
        u.marketingAccepted?.let { put("marketingAccepted", it) }
        put("objects", JsonArray(u.objects.mapNotNull { obj(it) }.map { userObjectJson(it, u) }))
        put("settings", JsonObject(u.settings.mapValues { JsonPrimitive(it.value) }))
        u.esoCode?.let { put("esoCode", it) }
        u.solvilorCode?.let { put("solvilorCode", it) }
        u.greeting?.let { put("greeting", it) }
        u.gender?.let { put("gender", it) }
        put("devices", JsonArray(u.vehicles.mapNotNull { vehicles[it] }.mapIndexed { i, v ->
            val info = v["information"] as? JsonObject
            buildJsonObject {
                put("id", i + 1)
                put("externalId", v.str("id"))
                put("type", "vehicle")
                info?.str("displayName")?.let { put("name", it) }
                info?.str("brand")?.let { put("brand", it) }
                info?.str("model")?.let { put("model", it) }
            }
        }))
    }

    /** Modals the user has not yet been shown (ModalData list). */
    fun modalsFor(u: User, location: String? = null) =
        modals.filter { m -> m["id"]!!.jsonPrimitive.int !in u.shownModals && (location == null || m.str("location") == location) }

    /** LoginData */
    fun loginJson(u: User, token: String, extra: Map<String, JsonElement> = emptyMap()) = JsonObject(mapOf(
        "token" to JsonPrimitive(token),
        "user" to userJson(u),
        "unread_messages_count" to JsonPrimitive(0),
        "modals" to JsonArray(modalsFor(u)),
        "shouldRequestRating" to JsonPrimitive(u.shouldRequestRating),
    ) + extra)

    /**
     * SummaryData from the object's readings: the last complete day is "last", the latest day (complete or
     * running) is "current", and avg/min/max are over the complete days.
     */
    fun summaryJson(o: Obj): JsonObject {
        val days = o.days
        val full = days.filter { it.kwh.size == 24 }
        val totals = full.map { it.kwh.sum() }
        val last = full.lastOrNull()
        val current = days.lastOrNull()
        fun hour(d: Day) = "%02d:00".format(d.kwh.size - 1)
        return buildJsonObject {
            put("date", (current?.date ?: LocalDate.now()).toString())
            put("avg_usage", round(totals.takeIf { it.isNotEmpty() }?.average()))
            put("min_usage", round(totals.minOrNull()))
            put("max_usage", round(totals.maxOrNull()))
            put("current_usage", round(current?.kwh?.sum()))
            current?.let { put("current_hour", hour(it)); put("current_date", it.date.toString()) }
            put("last_usage", round(last?.kwh?.sum()))
            last?.let { put("last_hour", hour(it)); put("last_date", it.date.toString()) }
            if (full.isNotEmpty()) put("avgDays", full.size)
            o.dataStatus?.let { put("data_status", it) }
            current?.let { put("data_updated_at", "${it.date} ${hour(it)}:00") }
        }
    }

    companion object {
        fun load(seed: File) = State(Json.parseToJsonElement(seed.readText()).jsonObject, seed.absoluteFile.parentFile)
    }
}

internal fun JsonObject.str(key: String): String? = (this[key] as? JsonPrimitive)?.contentOrNull
internal fun JsonObject.list(key: String): List<JsonObject> = this[key]?.jsonArray?.map { it.jsonObject } ?: emptyList()

/** A copy of the object with the pairs set (a null value as JSON null). */
internal fun JsonObject.with(vararg pairs: Pair<String, Any?>) = JsonObject(this + pairs.associate { (k, v) -> k to value(v) })

private fun value(v: Any?): JsonElement = when (v) {
    null -> JsonNull
    is JsonElement -> v
    is String -> JsonPrimitive(v)
    is Number -> JsonPrimitive(v)
    is Boolean -> JsonPrimitive(v)
    is List<*> -> JsonArray(v.map { value(it) })
    else -> error("not JSON: $v")
}

// --- helpers shared by the route files ---

/** kWh (or a price) to three decimals; JSON null for none. */
internal fun round(v: Double?): JsonElement = v?.let { JsonPrimitive(Math.round(it * 1000) / 1000.0) } ?: JsonNull

internal val MINUTE: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")
internal val SECOND: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
private val STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSX").withZone(ZoneOffset.UTC)
/** This moment as Enode stamps it (UTC, with milliseconds). */
internal fun now(): String = STAMP.format(Instant.now())
/** A time of day as HH:mm. */
internal val TIME = Regex("([01][0-9]|2[0-3]):[0-5][0-9]")

/** The period's first and last day: the asked dates, else the period around [latest]; null for an unknown period. */
internal fun interval(period: String, from: String?, to: String?, latest: LocalDate): Pair<LocalDate, LocalDate>? {
    if (from != null) return LocalDate.parse(from) to LocalDate.parse(to ?: from)
    return when (period) {
        "day", "today", "tomorrow" -> latest to latest
        "week" -> latest.with(DayOfWeek.MONDAY) to latest.with(DayOfWeek.SUNDAY)
        "month" -> latest.withDayOfMonth(1) to latest.with(TemporalAdjusters.lastDayOfMonth())
        "year" -> latest.withDayOfYear(1) to latest.with(TemporalAdjusters.lastDayOfYear())
        else -> null
    }
}
