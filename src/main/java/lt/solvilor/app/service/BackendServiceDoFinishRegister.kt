/*
 * Posts the consent choices held in data to users/register/finish, adds the given token as an
 * X-API-Key header, and decodes the reply into UserData.
 */
package lt.solvilor.app.service

import kotlinx.serialization.serializer
import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.data.RegisterFinishRequestData
import lt.solvilor.app.data.UserData
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.Request
import okhttp3.RequestBody

internal class BackendServiceDoFinishRegister(private val service: BackendService, private val data: RegisterFinishRequestData, private val token: String) : BaseApi.BaseApiPostRequest(service, "https://api.backend.example/api", "users/register/finish") {
    override fun getRequestBody(): RequestBody {
        // privacy_accepted is always sent as "1" or "0", but the marketing and ads fields are
        // added only when true, so privacy=true, marketing=false, ads=true yields
        // privacy_accepted=1 and ads_accepted=1.
        return FormBody.Builder()
            .add("privacy_accepted", if (data.privacy) "1" else "0")
            .also { builder ->
                if (data.marketing) {
                    builder.add("marketing_accepted", "1")
                }
                if (data.ads) {
                    builder.add("ads_accepted", "1")
                }
            }
            .build()
    }

    override fun getRequest(url: HttpUrl): Request.Builder? {
        // If the base builder is null the safe call keeps it null and no header is set; otherwise
        // header() replaces any existing X-API-Key value.
        return super.getRequest(url)?.header("X-API-Key", token)
    }

    override fun parseData(jsonBody: String): UserData {
        return service.json.let { it.decodeFromString(it.serializersModule.serializer(), jsonBody) }
    }
}
