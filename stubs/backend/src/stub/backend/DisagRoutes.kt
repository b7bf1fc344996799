package stub.backend

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.double
import kotlinx.serialization.json.int
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/**
 * The household survey (its steps in order, as StepData), the breakdown categories (a base weight, a weight per unit
 * of a numeric answer, and the answer a category needs), the advices (FaqData) and the survey reminder.
 */
class DisagArea(val steps: List<JsonObject>, val categories: List<JsonObject>, val advices: List<JsonObject>, val reminder: JsonObject)

private fun Call.disagArea() = state.area("disag") { seed ->
    DisagArea(seed.list("steps"), seed.list("categories"), seed.list("advices"), seed["reminder"]!!.jsonObject)
}

/** A numeric answer (an equipment item's count too), 0 when not given. */
private fun Obj.number(key: String) = profile[key]?.toDoubleOrNull() ?: 0.0

/** The values of a choice answer: one for a single choice, the list for a multiple one. */
private fun Obj.choices(key: String): List<String> = profile[key]?.let { v ->
    if (v.startsWith("[")) Json.parseToJsonElement(v).jsonArray.map { it.jsonPrimitive.content } else listOf(v)
} ?: emptyList()

private fun Obj.answered(step: JsonObject) = profile.containsKey(step.str("key"))

/** The step as the app gets it (StepData), with the object's stored answer as its value. */
private fun Obj.stepJson(step: JsonObject): JsonObject {
    val key = step.str("key")!!
    val stored = profile[key]
    return when (step.str("data_type")) {
        "equipment" -> JsonObject(step + ("equipment" to JsonArray(step.list("equipment").map { item ->
            JsonObject(item + ("value" to JsonPrimitive(number(item.str("key")!!).toInt())))
        })))
        "multiple_select" -> JsonObject(step + ("value" to if (stored == null) JsonNull else JsonArray(choices(key).map { JsonPrimitive(it) })))
        "number" -> JsonObject(step + ("value" to (stored?.toIntOrNull()?.let { JsonPrimitive(it) } ?: JsonNull)))
        else -> JsonObject(step + ("value" to JsonPrimitive(stored)))
    }
}

/** Why [data] is no answer to [step], or null when it is one. */
private fun answerError(step: JsonObject, data: JsonElement?): String? {
    fun inRange(item: JsonObject, v: JsonElement?): String? {
        val limits = item["limits"]?.jsonObject
        val min = limits?.get("min")?.jsonPrimitive?.int ?: 0
        val max = limits?.get("max")?.jsonPrimitive?.int ?: 50
        val n = (v as? JsonPrimitive)?.intOrNull
        return if (n == null || n < min || n > max) "Reikšmė turi būti nuo $min iki $max" else null
    }
    val required = step["is_required"]?.jsonPrimitive?.contentOrNull == "true"
    val empty = data == null || data is JsonNull || (data is JsonArray && data.isEmpty()) ||
        (data is JsonObject && data.values.all { (it as? JsonPrimitive)?.intOrNull == 0 })
    if (empty) return if (required) REQUIRED else null
    val allowed = step.list("possible_values").map { it.str("value") }
    return when (step.str("data_type")) {
        "single_select" -> if ((data as? JsonPrimitive)?.contentOrNull !in allowed) "Netinkama reikšmė" else null
        "multiple_select" -> if ((data as? JsonArray)?.all { (it as? JsonPrimitive)?.contentOrNull in allowed } != true) "Netinkama reikšmė" else null
        "number" -> inRange(step, data)
        "equipment" -> if (data !is JsonObject) "Netinkama reikšmė"
            else step.list("equipment").firstNotNullOfOrNull { inRange(it, data[it.str("key")] ?: JsonPrimitive(0)) }
        else -> null
    }
}

val disagRoutes: List<Route> = listOf(
    // the next step of the survey: the first one at "start", else the one after current_step
    get("objects/step/{uoid}") {
        val (o, error) = usableObject()
        if (o == null) return@get error!!
        val steps = disagArea().steps
        val current = query["current_step"] ?: "start"
        val step = if (current == "start") steps.first()
            else steps.getOrNull(steps.indexOfFirst { it.str("key") == current }.takeIf { it >= 0 }?.plus(1) ?: -1)
        step?.let { ok(o.stepJson(it)) } ?: fail(404, "Klausimyno pabaiga")
    },
    // an answer, stored on the object's profile (an equipment answer also under each item's key); replies with the next step
    post("objects/store_key_properties/{uoid}") {
        val (o, error) = usableObject()
        if (o == null) return@post error!!
        val answer = jsonBody() ?: JsonObject(emptyMap())
        val steps = disagArea().steps
        val index = steps.indexOfFirst { it.str("key") == answer.str("key") }
        if (index < 0) return@post invalid("key" to "Nežinomas klausimas")
        val step = steps[index]
        val data = answer["data"]
        answerError(step, data)?.let { return@post invalid("data" to it) }
        o.profile[step.str("key")!!] = when (data) {
            null, is JsonNull -> null
            is JsonPrimitive -> data.content
            else -> data.toString()
        }
        if (data is JsonObject) data.forEach { (k, v) -> o.profile[k] = v.jsonPrimitive.content }
        ok(buildJsonObject { steps.getOrNull(index + 1)?.let { put("nextStepData", o.stepJson(it)) } })
    },
    // whether the survey is answered; if not, the reminder and the first step left
    get("objects/profile/status/{uoid}") {
        val (o, error) = usableObject()
        if (o == null) return@get error!!
        val area = disagArea()
        val left = area.steps.firstOrNull { !o.answered(it) }
        ok(buildJsonObject {
            put("status", if (left == null) "complete" else "incomplete")
            left?.let { put("reminder", area.reminder); put("step_data", o.stepJson(it)) }
        })
    },
    // the object's readings split into categories by the weights its answers give them
    get("objects/breakdown/{uoid}") {
        val (o, error) = usableObject()
        if (o == null) return@get error!!
        // codes the breakdown screen tells apart (1002 survey not answered, 1003 no readings), with status 400
        if (o.profile["house_type"].isNullOrEmpty()) return@get fail(1002, "Atsakykite į klausimyną", status = 400)
        val days = o.days
        if (days.isEmpty()) return@get fail(1003, "Objekto duomenų nėra", status = 400)
        val area = disagArea()
        val weights = area.categories.filter { c ->
            c["when"]?.jsonObject?.all { (k, v) -> v.jsonPrimitive.content in o.choices(k) } ?: true
        }.map { c ->
            c to (c["weight"]?.jsonPrimitive?.double ?: 0.0) +
                (c["per"]?.jsonObject?.entries?.sumOf { (k, v) -> v.jsonPrimitive.double * o.number(k) } ?: 0.0)
        }.filter { it.second > 0 }
        val total = Math.round(days.sumOf { it.kwh.sum() } * 1000).toInt()
        val sum = weights.sumOf { it.second }
        val values = weights.map { (Math.round(total * it.second / sum)).toInt() }.toMutableList()
        // rounding leaves the remainder to the largest category, so the values add up to the total
        values.indices.maxByOrNull { values[it] }?.let { values[it] += total - values.sum() }
        val categories = weights.map { it.first.str("category") }
        ok(buildJsonObject {
            put("accuracy", if (area.steps.all { o.answered(it) }) "high" else "low")
            put("total_value", total)
            put("from", days.first().date.toString())
            put("to", days.last().date.toString())
            put("unit", "Wh")
            put("breakdown", JsonArray(weights.mapIndexed { i, (c, _) -> buildJsonObject {
                put("category", c.str("category"))
                put("title", c.str("title"))
                put("description", c.str("description"))
                put("value", values[i])
            } }))
            put("suggestions", JsonArray(area.advices.filter { it.str("category")?.removePrefix("advices:") in categories }))
        })
    },
)
