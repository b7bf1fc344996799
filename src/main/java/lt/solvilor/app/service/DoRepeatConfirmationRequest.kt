/*
 * Asks the backend to resend a confirmation for one email address, posted as a single form field
 * to a fixed users path.
 */
package lt.solvilor.app.service

import kotlinx.serialization.builtins.serializer
import lt.solvilor.app.core.BaseApi
import okhttp3.FormBody
import okhttp3.RequestBody

class DoRepeatConfirmationRequest(
    private val backendService: lt.solvilor.app.service.BackendService,
    val email: String
) :
    BaseApi.BaseApiPostRequest(backendService, "https://backend.example/rest", "users/repeat_confirmation") {

    override fun getRequestBody(): RequestBody {

        val postData = FormBody.Builder()
            .add("email", email)

        return postData.build()
    }

    /**
     * The reply must be a single JSON string value: a body of "ok" in quotes is returned as ok
     * without the quotes, and any other JSON shape fails to decode.
     */
    override fun parseData(jsonBody: String): String {
        return backendService.json.decodeFromString(String.serializer(), jsonBody)
    }
}
