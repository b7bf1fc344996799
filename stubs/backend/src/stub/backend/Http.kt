package stub.backend

import com.sun.net.httpserver.HttpExchange
import java.net.URLDecoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put

/** Who may call a route: anyone, a signed-in user, or also a user whose external sign-up is not finished. */
enum class Auth { NONE, USER, PENDING }

/** One row of the route table; `{name}` segments of the pattern are handed to the handler as [Call.params]. */
class Route(val method: String, pattern: String, val auth: Auth, val handle: Call.() -> Reply) {
    private val segments = pattern.split('/')

    fun match(path: List<String>): Map<String, String>? {
        if (path.size != segments.size) return null
        val params = mutableMapOf<String, String>()
        segments.zip(path).forEach { (s, p) ->
            if (s.startsWith("{")) params[s.trim('{', '}')] = p else if (s != p) return null
        }
        return params
    }
}

fun get(pattern: String, auth: Auth = Auth.USER, handle: Call.() -> Reply) = Route("GET", pattern, auth, handle)
fun post(pattern: String, auth: Auth = Auth.USER, handle: Call.() -> Reply) = Route("POST", pattern, auth, handle)

class Reply(val status: Int, val body: String, val headers: Map<String, String> = emptyMap(),
            val contentType: String = "application/json; charset=utf-8")

fun ok(json: JsonElement) = Reply(200, json.toString())
fun ok(list: List<JsonElement>) = ok(JsonArray(list) as JsonElement)
/** Most actions answer with one JSON string. */
fun done(message: String = "OK") = ok(JsonPrimitive(message))
/** The app's ErrorData body; the status is the code unless [status] is given (codes a screen tells apart come with 400). */
fun fail(code: Int, message: String, errorType: String? = null, status: Int = code) = Reply(status, buildJsonObject {
    put("error", message)
    put("code", code)
    errorType?.let { put("errorType", it) }
}.toString())
/** The message of a required field left empty. */
internal const val REQUIRED = "Laukas privalomas"
/** The app's ValidationErrorData body. */
fun invalid(vararg errors: Pair<String, String>) = Reply(422, buildJsonObject {
    put("error", buildJsonObject { errors.forEach { (field, message) -> put(field, JsonArray(listOf(JsonPrimitive(message)))) } })
}.toString())
fun redirect(url: String) = Reply(302, "<a href=\"$url\">$url</a>", mapOf("Location" to url), "text/html; charset=utf-8")

/** A request as the handlers see it. */
class Call(exchange: HttpExchange, val state: State, val baseUrl: String, val params: Map<String, String>) {
    val method: String = exchange.requestMethod
    val query: Map<String, String> = parsePairs(exchange.requestURI.rawQuery)
    val body: String = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
    /** The form's fields in order; a field repeated as `name[]` comes once per value. */
    private val formPairs: List<Pair<String, String>> =
        if (exchange.requestHeaders.getFirst("Content-Type")?.startsWith("application/x-www-form-urlencoded") == true) pairs(body) else emptyList()
    /** The form's fields; of a repeated one, the last value. */
    val form: Map<String, String> = formPairs.toMap()
    val token: String? = exchange.requestHeaders.getFirst("X-API-Key")?.takeIf { it.isNotBlank() }
    /** The token's user; set before a route with [Auth.USER] or [Auth.PENDING] runs. */
    lateinit var user: User

    /** A form field (or, failing that, a query parameter), trimmed; null when absent or blank. */
    fun field(name: String): String? = (form[name] ?: query[name])?.trim()?.takeIf { it.isNotEmpty() }
    /** Every non-blank value of a form field sent once per value (`name[]`). */
    fun fields(name: String): List<String> = formPairs.filter { it.first == name }.map { it.second }.filter { it.isNotBlank() }
    fun param(name: String): String = params.getValue(name)
    /** The body as a JSON object; null when it is none. */
    fun jsonBody(): JsonObject? = runCatching { Json.parseToJsonElement(body).jsonObject }.getOrNull()

    /** The user's object [uoid] (by default the path's); null when it names none of theirs ("null", 0, another's). */
    fun ownObject(uoid: String? = param("uoid")): Obj? = uoid?.toIntOrNull()?.takeIf { it in user.objects }?.let { state.obj(it) }

    /** The path's object of the user, or the error the app maps (404 not the user's, 403 pending, 401 rejected). */
    fun usableObject(): Pair<Obj?, Reply?> {
        val o = ownObject() ?: return null to fail(404, "Objektas nerastas")
        return when (o.status) {
            "pending" -> null to fail(403, "Objektas dar nepatvirtintas")
            "rejected" -> null to fail(401, "Objektas atmestas")
            else -> o to null
        }
    }

    companion object {
        fun parsePairs(raw: String?): Map<String, String> = pairs(raw).toMap()

        private fun pairs(raw: String?): List<Pair<String, String>> = raw.orEmpty().split('&').filter { it.isNotEmpty() }.map {
            val i = it.indexOf('=')
            val key = if (i < 0) it else it.substring(0, i)
            val value = if (i < 0) "" else it.substring(i + 1)
            URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(value, "UTF-8")
        }
    }
}
