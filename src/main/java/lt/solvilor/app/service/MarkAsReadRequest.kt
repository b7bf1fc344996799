/*
 * Marks something as read with a GET to a caller-given path and returns the reply decoded as a
 * JSON string.
 */
package lt.solvilor.app.service

import kotlinx.serialization.decodeFromString
import lt.solvilor.app.core.BaseApi

class MarkAsReadRequest(private val service: BackendService, path: String) : BaseApi.BaseApiGetRequest(service, "https://api.example/api", path) {

    override fun parseData(jsonBody: String): String = service.json.decodeFromString<String>(jsonBody)
}
