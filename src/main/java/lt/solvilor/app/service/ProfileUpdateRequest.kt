/*
 * Updates the user's profile by POSTing form fields to users/update and decoding the reply into
 * ProfileData. Email is always sent, and phone is added only when present.
 */
package lt.solvilor.app.service

import kotlinx.serialization.decodeFromString
import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.data.ProfileData
import lt.solvilor.app.data.ProfileRequestData
import okhttp3.FormBody
import okhttp3.RequestBody

class ProfileUpdateRequest(private val service: BackendService, private val data: ProfileRequestData) : BaseApi.BaseApiPostRequest(service, "https://api.example/api", "users/update") {

    override fun parseData(jsonBody: String): ProfileData = service.json.decodeFromString<ProfileData>(jsonBody)

    override fun getRequestBody(): RequestBody {
        val body = FormBody.Builder().add("email", data.email)
        // A null phone leaves the field out of the form entirely rather than sending an empty
        // value, so the request carries only email.
        data.phone?.let {
            body.add("phone", it)
        }
        return body.build()
    }
}
