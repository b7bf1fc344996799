/*
 * Fetches unread notifications from the fixed messages/unread path and decodes them into the same
 * NotificationDataResponse type that the full list uses.
 */
package lt.solvilor.app.service

import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.data.NotificationDataResponse

class UnreadNotificationsRequest(private val backendService: BackendService) :
    BaseApi.BaseApiGetRequest(backendService, "https://energy-api.vendor.example/api", "messages/unread") {
    override fun parseData(jsonBody: String): NotificationDataResponse {
        return backendService.json.decodeFromString(NotificationDataResponse.serializer(), jsonBody)
    }
}
