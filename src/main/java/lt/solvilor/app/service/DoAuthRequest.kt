/*
 * Builds the users/auth GET, optionally attaching a push token to the query, and decodes the reply
 * into LoginData.
 */
package lt.solvilor.app.service

import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.data.LoginData
import okhttp3.HttpUrl

internal fun BackendService.doAuthRequest(
    fcmToken: String?,
): BaseApi.BaseApiGetRequest {
    val service = this
    return object : BaseApi.BaseApiGetRequest(this, "https://api.energy-backend.example/api", "users/auth") {

        override fun getUrlBuilder(): HttpUrl.Builder? {
            // The base builder is nullable; if it is null the safe calls skip the parameters and
            // null is returned.
            val urlBuilder = super.getUrlBuilder()
            // The platform is only reported together with a push token
            fcmToken?.let {
                urlBuilder?.addQueryParameter("fcmToken", fcmToken)
                urlBuilder?.addQueryParameter("platform", "android")
            }
            return urlBuilder
        }

        override fun parseData(jsonBody: String): LoginData {
            return service.json.decodeFromString(LoginData.serializer(), jsonBody)
        }
    }
}
