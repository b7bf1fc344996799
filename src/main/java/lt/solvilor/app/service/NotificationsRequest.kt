/*
 * Requests the notification list from the fixed messages/list path of the energy API and decodes
 * the reply into a NotificationDataResponse.
 */
package lt.solvilor.app.service

import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.data.NotificationDataResponse
import okhttp3.FormBody
import okhttp3.RequestBody

class NotificationsRequest(private val backendService: BackendService) :
    BaseApi.BaseApiGetRequest(backendService, "https://energy-api.vendor.example/api", "messages/list") {

    // Sends an empty form body
    override fun getRequestBody(): RequestBody {
        return FormBody.Builder().build()
    }

    /**
     * Decoding uses the Json held by the injected BackendService, as every request in this package
     * does, so all of them parse with the same settings.
     */
    override fun parseData(jsonBody: String): NotificationDataResponse {
        return backendService.json.decodeFromString(NotificationDataResponse.serializer(), jsonBody)
    }
}
