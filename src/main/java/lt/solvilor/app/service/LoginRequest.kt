/*
 * Logs a user in by POSTing email and password as a form to users/login. It decodes the JSON reply
 * into LoginData with the service's Json instance.
 */
package lt.solvilor.app.service

import kotlinx.serialization.decodeFromString
import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.data.LoginData
import lt.solvilor.app.data.LoginRequestData
import okhttp3.FormBody
import okhttp3.RequestBody

class LoginRequest(private val service: BackendService, private val data: LoginRequestData) : BaseApi.BaseApiPostRequest(service, "https://api.example/api", "users/login") {

    override fun parseData(jsonBody: String): LoginData = service.json.decodeFromString<LoginData>(jsonBody)

    /**
     * Both fields are taken unchanged from LoginRequestData and are always sent as form
     * parameters.
     */
    override fun getRequestBody(): RequestBody {
        return FormBody.Builder().add("email", data.email).add("password", data.password).build()
    }
}
