/*
 * Reports how the user responded to a notification by POSTing a form to
 * messages/log_message_response. The form holds the message's id and the chosen action, and the
 * JSON reply decodes into MessageUserResponse.
 */
package lt.solvilor.app.service

import kotlinx.serialization.decodeFromString
import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.data.MessageUserResponse
import lt.solvilor.app.data.NotificationData
import lt.solvilor.app.data.NotificationResponseAction
import okhttp3.FormBody
import okhttp3.RequestBody

class LogMessageResponseRequest(private val service: BackendService, private val message: NotificationData, private val action: NotificationResponseAction) : BaseApi.BaseApiPostRequest(service, "https://api.example/api", "messages/log_message_response") {

    override fun parseData(jsonBody: String): MessageUserResponse = service.json.decodeFromString<MessageUserResponse>(jsonBody)

    /**
     * message_id is the notification's id converted to text, and action is the response action's
     * value string. For example, an id of 42 is sent as "42".
     */
    override fun getRequestBody(): RequestBody {
        return FormBody.Builder().add("message_id", message.id.toString()).add("action", action.value).build()
    }
}
