/*
 * POSTs to a caller-given path and expects the reply body to be a JSON string, which it returns
 * decoded.
 */
package lt.solvilor.app.service

import kotlinx.serialization.decodeFromString
import lt.solvilor.app.core.BaseApi

class LogModalShownRequest(private val service: BackendService, path: String) : BaseApi.BaseApiPostRequest(service, "https://api.example/api", path) {

    override fun parseData(jsonBody: String): String = service.json.decodeFromString<String>(jsonBody)
}
