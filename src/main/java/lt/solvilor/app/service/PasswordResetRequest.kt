/*
 * Sets a new password by POSTing a token and the password as a form to users/reset_password. It
 * returns the reply decoded as a JSON string.
 */
package lt.solvilor.app.service

import kotlinx.serialization.decodeFromString
import lt.solvilor.app.core.BaseApi
import okhttp3.FormBody
import okhttp3.RequestBody

class PasswordResetRequest(private val service: BackendService, private val token: String, private val password: String) : BaseApi.BaseApiPostRequest(service, "https://api.example/api", "users/reset_password") {

    override fun parseData(jsonBody: String): String = service.json.decodeFromString<String>(jsonBody)

    /**
     * Field order is token then password. Both values come from the constructor and are always
     * sent.
     */
    override fun getRequestBody(): RequestBody {
        return FormBody.Builder().add("token", token).add("password", password).build()
    }
}
