/*
 * Fetches widgets with a GET to a caller-given path. It parses them with Gson, not the kotlinx
 * Json instance the other requests use.
 */
package lt.solvilor.app.service

import com.google.gson.reflect.TypeToken
import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.service.retrofit.Widget

class GetWidgetsRequest(private val service: BackendService, path: String) : BaseApi.BaseApiGetRequest(service, "https://api.example/api", path) {

    /**
     * The anonymous TypeToken subclass keeps the List<Widget> element type, which erasure would
     * otherwise drop.
     */
    override fun parseData(jsonBody: String): List<Widget> = service.gson.fromJson(jsonBody, object: TypeToken<List<Widget>>() {}.type)
}
