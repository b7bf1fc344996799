/*
 * Starts a password reset for one email address by posting it as a form field to a fixed users
 * path.
 */
package lt.solvilor.app.service

import kotlinx.serialization.builtins.serializer
import lt.solvilor.app.core.BaseApi
import okhttp3.FormBody
import okhttp3.RequestBody

class DoRequestPasswordResetRequest(
    private val backendService: lt.solvilor.app.service.BackendService,
    val email: String
) :
    BaseApi.BaseApiPostRequest(backendService, "https://backend.example/rest", "users/reset_password_request") {

    override fun getRequestBody(): RequestBody {

        val postData = FormBody.Builder()
            .add("email", email)

        return postData.build()
    }

    /**
     * Decodes a bare JSON string reply, so a quoted body such as "done" comes back as done, and an
     * object or array body fails to decode.
     */
    override fun parseData(jsonBody: String): String {
        return backendService.json.decodeFromString(String.serializer(), jsonBody)
    }
}
