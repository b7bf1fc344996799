/*
 * POSTs a ticket and an external auth provider to users/link as a form and decodes the reply into
 * UserData. The constructor supplies the ticket and provider, and getRequestBody turns them into
 * form fields.
 */
package lt.solvilor.app.service

import kotlinx.serialization.decodeFromString
import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.data.UserData
import lt.solvilor.app.ui.externalauth.ExternalAuthProvider
import okhttp3.FormBody
import okhttp3.RequestBody

class LinkAccountsRequest(private val service: BackendService, private val ticket: String, private val provider: ExternalAuthProvider) : BaseApi.BaseApiPostRequest(service, "https://api.example/api", "users/link") {

    override fun parseData(jsonBody: String): UserData = service.json.decodeFromString<UserData>(jsonBody)

    /**
     * The provider is sent as its name value, so a change to that name changes what the server
     * receives.
     */
    override fun getRequestBody(): RequestBody {
        return FormBody.Builder().add("ticket", ticket).add("provider", provider.name).build()
    }
}
