package stub.backend

import java.time.LocalDateTime
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/** A message of one user; [group] is the id a push names it by. */
class Message(val id: Int, val group: Int, val raw: JsonObject, var readAt: String?, var receivedAt: String? = null,
              var responseAction: String? = null)

/** A logged reaction to a message (MessageUserResponse). */
class MessageResponse(val id: Int, val userId: Int, val messageId: Int, val action: String)

/** FAQ entries, advices and each user's messages (by user id), newest first. */
class MessageArea(val faq: MutableList<JsonObject>, val advices: MutableList<JsonObject>, val messages: MutableMap<Int, MutableList<Message>>) {
    val responses = mutableListOf<MessageResponse>()

    fun of(user: User): MutableList<Message> = messages.getOrPut(user.id) { mutableListOf() }
}

fun State.messageArea() = area("message") { seed ->
    MessageArea(seed.list("faq").toMutableList(), seed.list("advices").toMutableList(),
        seed.list("messages").groupBy { it["userId"]!!.jsonPrimitive.int }.mapValues { (_, list) ->
            list.sortedByDescending { it.str("created_at") }.map { m ->
                Message(m["id"]!!.jsonPrimitive.int, m["group"]!!.jsonPrimitive.int, JsonObject(m - setOf("userId", "group", "read_at")), m.str("read_at"))
            }.toMutableList()
        }.toMutableMap())
}

private val RESPONSES = setOf("relevant", "irrelevant")

/** NotificationData */
private fun Message.json() = JsonObject(raw + mapOf<String, JsonElement>(
    "read_at" to (readAt?.let { JsonPrimitive(it) } ?: JsonNull),
    "response_action" to (responseAction?.let { JsonPrimitive(it) } ?: JsonNull),
))

/** NotificationDataResponse */
private fun messagesJson(list: List<Message>) = buildJsonObject {
    put("count", list.size)
    put("messages", JsonArray(list.map { it.json() }))
}

/** FaqDataResponse */
private fun faqJson(items: List<JsonObject>) = buildJsonObject {
    put("count", items.size)
    put("items", JsonArray(items))
}

private fun Call.message(id: String?): Message? =
    id?.toIntOrNull()?.let { i -> state.messageArea().of(user).firstOrNull { it.id == i } }

private fun Call.messageOfGroup(group: String): Message? =
    group.toIntOrNull()?.let { g -> state.messageArea().of(user).firstOrNull { it.group == g } }

/** Routes of this area (see allRoutes in Routes.kt). */
val messageRoutes: List<Route> = listOf(
    get("messages/list") { ok(messagesJson(state.messageArea().of(user))) },
    get("messages/unread") { ok(messagesJson(state.messageArea().of(user).filter { it.readAt == null })) },
    get("messages/get_by_group/{group}") {
        messageOfGroup(param("group"))?.let { ok(it.json()) } ?: fail(404, "Pranešimas nerastas")
    },
    get("messages/mark_as_read/{id}") {
        val m = message(param("id")) ?: return@get fail(404, "Pranešimas nerastas")
        m.readAt = m.readAt ?: LocalDateTime.now().format(SECOND)
        done()
    },
    get("messages/mark_as_received_by_group/{group}") {
        val m = messageOfGroup(param("group")) ?: return@get fail(404, "Pranešimas nerastas")
        m.receivedAt = m.receivedAt ?: LocalDateTime.now().format(SECOND)
        done()
    },
    post("messages/log_message_response") {
        val action = field("action")
        val errors = listOfNotNull(
            if (field("message_id") == null) "message_id" to REQUIRED else null,
            if (action !in RESPONSES) "action" to "Netinkamas atsakymas" else null,
        )
        if (errors.isNotEmpty()) return@post invalid(*errors.toTypedArray())
        val m = message(field("message_id")) ?: return@post fail(404, "Pranešimas nerastas")
        val area = state.messageArea()
        val r = MessageResponse(area.responses.size + 1, user.id, m.id, action!!)
        area.responses += r
        m.responseAction = r.action
        ok(buildJsonObject {
            put("id", r.id)
            put("user_id", r.userId)
            put("message_id", r.messageId)
            put("action", r.action)
        })
    },
    get("faq/list") { ok(faqJson(state.messageArea().faq)) },
    get("faq/advices") { ok(faqJson(state.messageArea().advices)) },
)
