/*
 * Keeps each user's charging-partner data in a GridioArea built from the seed's "gridio" section,
 * with each seeded device's "locations" and "position" moved into deviceLocations and positions
 * keyed by device id. New location ids carry on from the highest numeric "loc-" suffix in the
 * seed. Each route looks the area up through State.area and changes its maps in place; this runs
 * inside the lock on State that Backend.answer holds around dispatch. A device's settings change
 * only through changeConfig, which puts a new device object with the changed config in the old
 * one's place. Form values are turned into JSON by value and checked by configError before they
 * are stored, so "null" becomes a JSON null and numbers stay numbers. Errors come back through
 * fail, which gives 404 when the device is not in the caller's own list, and through invalid,
 * which gives 422 with a message per field.
 */
package stub.backend

import java.time.LocalDate
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/**
 * The EV/solar devices each user linked through the charging partner (by user id; GridioDevice JSON), the
 * user's saved charging locations (GridioLocation JSON), which of them each device charges at, where each
 * device is now, and the partner's integration pages.
 */
class GridioArea(
    val devices: MutableMap<Int, MutableList<JsonObject>>,
    val locations: MutableMap<Int, MutableList<JsonObject>>,
    val deviceLocations: MutableMap<String, MutableList<String>>,
    val positions: MutableMap<String, JsonObject>,
    val urls: Map<String, String>,
) {
    private var lastLocation = locations.values.flatten().mapNotNull { it.str("loc_id")?.substringAfter("loc-")?.toIntOrNull() }.maxOrNull() ?: 0

    fun devices(user: User) = devices.getOrPut(user.id) { mutableListOf() }
    fun locations(user: User) = locations.getOrPut(user.id) { mutableListOf() }
    fun device(user: User, id: String) = devices(user).firstOrNull { it.str("id") == id }
    fun config(user: User, id: String) = device(user, id)?.get("config") as? JsonObject ?: JsonObject(emptyMap())

    /** Replaces the device's config with [change] applied to it. */
    fun changeConfig(user: User, id: String, change: (MutableMap<String, JsonElement>) -> Unit) {
        val list = devices(user)
        val i = list.indexOfFirst { it.str("id") == id }
        list[i] = JsonObject(list[i] + ("config" to JsonObject(config(user, id).toMutableMap().also(change))))
    }

    fun newLocationId() = "loc-${++lastLocation}"
}

/** The area's state (tests reach it through the running stand-in's state). */
fun State.gridioArea(): GridioArea = area("gridio") { seed ->
    val users = seed["users"]?.jsonObject ?: JsonObject(emptyMap())
    val devices = users.entries.associate { (id, u) -> id.toInt() to u.jsonObject.list("devices") }
    GridioArea(
        devices = devices.mapValues { (_, list) -> list.map { JsonObject(it - setOf("locations", "position")) }.toMutableList() }.toMutableMap(),
        locations = users.entries.associate { (id, u) -> id.toInt() to u.jsonObject.list("locations").toMutableList() }.toMutableMap(),
        deviceLocations = devices.values.flatten().associate { d ->
            d.str("id")!! to (d["locations"]?.jsonArray?.map { it.jsonPrimitive.content }?.toMutableList() ?: mutableListOf())
        }.toMutableMap(),
        positions = devices.values.flatten().mapNotNull { d -> (d["position"] as? JsonObject)?.let { d.str("id")!! to it } }.toMap().toMutableMap(),
        urls = seed["integrationUrls"]?.jsonObject?.mapValues { it.value.jsonPrimitive.content } ?: emptyMap(),
    )
}

private fun Call.gridio() = state.gridioArea()

private const val NO_DEVICE = "Įrenginys nerastas"
/** The settings of a vehicle that gridio/device/config takes one at a time. */
private val VEHICLE_KEYS = setOf("charge_by", "charge_from", "guaranteed_max_price", "guaranteed_soc")

/** A form value as JSON: "null" is no value, numbers and true/false keep their type. */
private fun value(raw: String?): JsonElement = when {
    raw == null || raw == "null" -> JsonNull
    raw.toDoubleOrNull() != null -> JsonPrimitive(raw.toDouble())
    raw == "true" || raw == "false" -> JsonPrimitive(raw.toBoolean())
    else -> JsonPrimitive(raw)
}

/** Why [key] cannot take [v], or null. */
private fun configError(key: String, v: JsonElement): String? {
    if (v is JsonNull) return null
    val p = v as? JsonPrimitive ?: return "Netinkama reikšmė"
    return when (key) {
        "charge_by", "charge_from" -> if (!TIME.matches(p.content)) "Laikas nurodomas HH:mm" else null
        "guaranteed_soc" -> if (p.doubleOrNull?.let { it in 0.0..100.0 } != true) "Reikšmė turi būti nuo 0 iki 100" else null
        "guaranteed_max_price", "solar_start" -> if (p.doubleOrNull?.let { it >= 0 } != true) "Reikšmė negali būti neigiama" else null
        else -> null
    }
}

/** PricesData of today's hours, from the prices of the usage area. */
private fun Call.todaysPrices(): JsonElement {
    val today = LocalDate.now()
    val hours = state.usageArea().prices[today] ?: return JsonNull
    return buildJsonObject {
        put("values", JsonArray(hours.mapIndexed { h, ct ->
            buildJsonObject {
                put("startTime", today.atTime(h, 0).format(MINUTE))
                put("endTime", today.atTime(h, 59).format(MINUTE))
                put("value", ct)
            }
        }))
        put("startTime", today.atStartOfDay().format(MINUTE))
        put("endTime", today.atTime(23, 59).format(MINUTE))
    }
}

/** Routes of this area (see allRoutes in Routes.kt). */
val gridioRoutes: List<Route> = listOf(
    // the stand-in keeps no cache of the partner's data, so nocache=1 answers the same
    get("gridio/all_data") {
        ok(buildJsonObject {
            put("locations", JsonArray(gridio().locations(user)))
            put("devices", JsonArray(gridio().devices(user)))
            put("prices", todaysPrices())
        })
    },
    get("gridio/integration/url") { done(gridio().urls["ev"]!!.replace("{user}", user.id.toString())) },
    get("gridio/integration/url/solar") { done(gridio().urls["solar"]!!.replace("{user}", user.id.toString())) },
    get("gridio/solar/data/{id}") {
        val d = gridio().device(user, param("id"))?.takeIf { it["metadata"]!!.jsonObject.str("dev_type") == "Solar" }
            ?: return@get fail(404, NO_DEVICE)
        ok(JsonObject(d.filterKeys { it in setOf("id", "metadata", "config") }))
    },
    get("gridio/device/locations/{devId}") {
        gridio().device(user, param("devId")) ?: return@get fail(404, NO_DEVICE)
        val ids = gridio().deviceLocations[param("devId")].orEmpty()
        ok(gridio().locations(user).filter { it.str("loc_id") in ids })
    },
    // where the device is now, as a location to save
    get("gridio/device/location/{devId}") {
        gridio().device(user, param("devId")) ?: return@get fail(404, NO_DEVICE)
        gridio().positions[param("devId")]?.let { ok(it) } ?: fail(404, "Įrenginio buvimo vieta nežinoma")
    },
    post("gridio/device/location/{devId}") {
        val devId = param("devId")
        gridio().device(user, devId) ?: return@post fail(404, NO_DEVICE)
        val loc = jsonBody()
            ?: return@post fail(400, "Netinkamas užklausos turinys")
        val lat = loc["latitude"]?.jsonPrimitive?.doubleOrNull
        val lon = loc["longitude"]?.jsonPrimitive?.doubleOrNull
        if (lat == null || lon == null) return@post invalid("location" to "Nenurodytos koordinatės")
        val id = gridio().newLocationId()
        gridio().locations(user) += buildJsonObject {
            put("loc_id", id)
            put("label", loc.str("label")?.takeIf { it.isNotBlank() })
            put("latitude", lat)
            put("longitude", lon)
            put("address", loc.str("address"))
        }
        gridio().deviceLocations.getOrPut(devId) { mutableListOf() } += id
        done()
    },
    post("gridio/device/location/{devId}/{locId}") {
        gridio().device(user, param("devId")) ?: return@post fail(404, NO_DEVICE)
        if (gridio().deviceLocations[param("devId")]?.remove(param("locId")) != true) return@post fail(404, "Vieta nerasta")
        done()
    },
    post("gridio/device/config") {
        val devId = field("devId") ?: return@post invalid("devId" to REQUIRED)
        gridio().device(user, devId) ?: return@post fail(404, NO_DEVICE)
        val key = field("key")?.takeIf { it in VEHICLE_KEYS } ?: return@post invalid("key" to "Nežinomas nustatymas")
        val v = value(form["value"])
        configError(key, v)?.let { return@post invalid("value" to it) }
        gridio().changeConfig(user, devId) { it[key] = v }
        done()
    },
    // several settings at once, as JSON; "set_location" picks the location the device uses
    post("gridio/device/configs/{devId}") {
        val devId = param("devId")
        gridio().device(user, devId) ?: return@post fail(404, NO_DEVICE)
        val changes = jsonBody()
            ?: return@post fail(400, "Netinkamas užklausos turinys")
        changes.entries.firstNotNullOfOrNull { (k, v) -> configError(k, v)?.let { k to it } }?.let { return@post invalid(it) }
        val location = changes["set_location"]?.jsonPrimitive?.content
        if (location != null && gridio().locations(user).none { it.str("loc_id") == location }) return@post invalid("set_location" to "Vieta nerasta")
        gridio().changeConfig(user, devId) { config ->
            changes.forEach { (k, v) -> if (k == "set_location") config["loc_id"] = v else config[k] = v }
        }
        done()
    },
    // value 1 takes the device out of smart charging, 0 puts it back (which needs a charge-by time)
    post("gridio/device/opt_out/{devId}") {
        val devId = param("devId")
        gridio().device(user, devId) ?: return@post fail(404, NO_DEVICE)
        val optOut = when (field("value")) { "1" -> true; "0" -> false; else -> return@post invalid("value" to "Reikšmė turi būti 1 arba 0") }
        if (!optOut && gridio().config(user, devId).str("charge_by").isNullOrBlank()) return@post invalid("value" to "Nenurodytas įkrovimo laikas")
        gridio().changeConfig(user, devId) { it["opt_out"] = JsonPrimitive(optOut) }
        done()
    },
    post("gridio/device/delete") {
        val d = field("devId")?.let { gridio().device(user, it) }
            ?.takeIf { it["metadata"]!!.jsonObject.str("dev_make") == field("devMake") }
            ?: return@post fail(404, NO_DEVICE)
        gridio().devices(user).remove(d)
        gridio().deviceLocations.remove(d.str("id"))
        done()
    },
)
