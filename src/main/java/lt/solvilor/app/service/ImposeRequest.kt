/*
 * POSTs a form to users/impose carrying a user id and a secret. The reply decodes into LoginData,
 * the same type LoginRequest returns, so callers can handle it like a login result.
 */
package lt.solvilor.app.service

import kotlinx.serialization.decodeFromString
import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.data.LoginData
import okhttp3.FormBody
import okhttp3.RequestBody

class ImposeRequest(private val service: BackendService, private val userId: String) : BaseApi.BaseApiPostRequest(service, "https://api.example/api", "users/impose") {

    override fun parseData(jsonBody: String): LoginData = service.json.decodeFromString<LoginData>(jsonBody)

    /**
     * Both fields are form-encoded, and user_id comes unchanged from the constructor.
     */
    override fun getRequestBody(): RequestBody {
        val secret = ""
        return FormBody.Builder().add("user_id", userId).add("secret", secret).build()
    }
}
