/*
 * Fetches a notification resource from the energy API at a path the caller supplies, and decodes
 * the JSON reply into NotificationData using the BackendService's Json instance.
 */
package lt.solvilor.app.service

import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.data.NotificationData

class NotificationByGroupRequest(private val backendService: BackendService, path: String) : BaseApi.BaseApiGetRequest(backendService, "https://energy-api.vendor.example/api", path) {
    override fun parseData(jsonBody: String): NotificationData {
        return backendService.json.decodeFromString(NotificationData.serializer(), jsonBody)
    }
}
