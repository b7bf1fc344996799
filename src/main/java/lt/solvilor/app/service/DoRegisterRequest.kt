/*
 * Builds the sign-up POST to a fixed users path. getRequestBody turns a RegisterRequestData into
 * form fields, and parseData decodes the reply into RegisterData with the json instance held by
 * backendService.
 */
package lt.solvilor.app.service

import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.data.RegisterData
import lt.solvilor.app.data.RegisterRequestData
import okhttp3.FormBody
import okhttp3.RequestBody

class DoRegisterRequest(
        private val backendService: lt.solvilor.app.service.BackendService,
        private val data: RegisterRequestData
    ) :
    BaseApi.BaseApiPostRequest(backendService, "https://backend.example/rest", "users/register") {

    override fun getRequestBody(): RequestBody {

        val postData = FormBody.Builder()
            .add("email", data.email)
            .add("phone", data.phone)
            .add("password", data.password)
            .add("privacy_accepted", if (data.privacy) "1" else "0")

        // The two optional consents are sent only when true, and a false value leaves the field
        // out. privacy_accepted, by contrast, is always sent as "1" or "0".
        if (data.marketing) postData.add("marketing_accepted", "1")
        if (data.ads) postData.add("ads_accepted", "1")
        return postData.build()
    }

    override fun parseData(jsonBody: String): RegisterData {
        return backendService.json.decodeFromString(RegisterData.serializer(), jsonBody)
    }
}
