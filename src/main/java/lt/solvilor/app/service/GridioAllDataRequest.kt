/*
 * Builds a GET request for gridio/all_data that can add a cache-bypass query flag, and decodes the
 * JSON reply into GridioAllData.
 */
package lt.solvilor.app.service

import kotlinx.serialization.decodeFromString

import okhttp3.HttpUrl

import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.data.GridioAllData

internal fun GridioAllDataRequest(
    service: BackendService,
    noCache: Boolean
) = with(service) {
    object : BaseApi.BaseApiGetRequest(this, "https://backend.example/api", "gridio/all_data") {

        override fun getUrlBuilder(): HttpUrl.Builder? {
            val builder = super.getUrlBuilder()
            // nocache=1 is added only when noCache is true; if the inherited builder is null, the
            // safe call skips it and null is returned as is.
            if (noCache) {
                builder?.addQueryParameter("nocache", "1")
            }
            return builder
        }

        override fun parseData(jsonBody: String): GridioAllData {
            return service.json.decodeFromString(jsonBody)
        }
    }
}
