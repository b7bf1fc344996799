/*
 * Fetches notifications not yet received from the fixed messages/unreceived path and decodes them
 * into NotificationDataResponse, the same shape as the read and unread lists.
 */
package lt.solvilor.app.service

import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.data.NotificationDataResponse

class UnreceivedNotificationsRequest(private val backendService: BackendService) :
    BaseApi.BaseApiGetRequest(backendService, "https://energy-api.vendor.example/api", "messages/unreceived") {
    override fun parseData(jsonBody: String): NotificationDataResponse {
        return backendService.json.decodeFromString(NotificationDataResponse.serializer(), jsonBody)
    }
}
