/*
 * Logs out with a GET to users/logout and optionally attaches a push token to the URL. The reply
 * is expected to be a JSON string.
 */
package lt.solvilor.app.service

import kotlinx.serialization.decodeFromString
import lt.solvilor.app.core.BaseApi
import okhttp3.HttpUrl

class LogoutRequest(private val service: BackendService, private val fcmToken: String?) : BaseApi.BaseApiGetRequest(service, "https://api.example/api", "users/logout") {

    override fun parseData(jsonBody: String): String = service.json.decodeFromString<String>(jsonBody)

    override fun getUrlBuilder(): HttpUrl.Builder? {
        val builder = super.getUrlBuilder()
        // The token and the android platform marker go in together. With a null token the URL
        // carries neither parameter, and a null builder adds nothing.
        fcmToken?.let {
            builder?.addQueryParameter("fcmToken", it)
            builder?.addQueryParameter("platform", "android")
        }
        return builder
    }
}
