/*
 * Gson adapter that reads and writes WidgetActionType as its wire string, so unlisted, null or
 * non-string JSON becomes UNKNOWN instead of failing.
 */
package lt.solvilor.app.service.retrofit

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type

class WidgetActionTypeAdapter : JsonDeserializer<WidgetActionType>, JsonSerializer<WidgetActionType> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): WidgetActionType {
        // A number such as 5, an object or JSON null yields a null raw value, which from() maps to
        // UNKNOWN.
        val raw = (json?.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isString }
            ?.asString)
        return WidgetActionType.from(raw)
    }

    override fun serialize(
        src: WidgetActionType?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        // A null value is written as "unknown".
        val wire = (src ?: WidgetActionType.UNKNOWN).wire
        return JsonPrimitive(wire)
    }
}
