/*
 * POSTs to a caller-given path under the API base URL and decodes the JSON reply into an
 * HvacAction using the service's Json instance.
 */
package lt.solvilor.app.service

import kotlinx.serialization.decodeFromString
import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.data.HvacAction

class HvacFollowScheduleRequest(private val service: BackendService, path: String) : BaseApi.BaseApiPostRequest(service, "https://api.example/api", path) {

    override fun parseData(jsonBody: String): HvacAction = service.json.decodeFromString<HvacAction>(jsonBody)
}
