/*
 * Posts a form containing the redirect URI to a path the caller supplies and decodes the JSON
 * reply into EnodeLinkData.
 */
package lt.solvilor.app.service

import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.data.EnodeLinkData
import okhttp3.FormBody
import okhttp3.RequestBody

class RelinkDataRequest(private val backendService: BackendService, private val redirectUri: String, path: String) :
    BaseApi.BaseApiPostRequest(backendService, "https://energy-api.vendor.example/api", path) {

    /**
     * The form has exactly one field, redirectUri, which holds the value passed to the constructor
     * unchanged.
     */
    override fun getRequestBody(): RequestBody {
        val builder = FormBody.Builder().apply {
            add("redirectUri", redirectUri)
        }
        return builder.build()
    }

    override fun parseData(jsonBody: String): EnodeLinkData {
        return backendService.json.decodeFromString(EnodeLinkData.serializer(), jsonBody)
    }
}
