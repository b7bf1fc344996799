/*
 * Calls a caller-given path through BaseApi.BaseApiRequest directly, not its GET or POST
 * subclasses, and returns the reply decoded as a JSON string.
 */
package lt.solvilor.app.service

import kotlinx.serialization.decodeFromString
import lt.solvilor.app.core.BaseApi

class MarkAsReceivedByGroupRequest(private val service: BackendService, path: String) : BaseApi.BaseApiRequest(service, "https://api.example/api", path) {

    override fun parseData(jsonBody: String): String = service.json.decodeFromString<String>(jsonBody)
}
