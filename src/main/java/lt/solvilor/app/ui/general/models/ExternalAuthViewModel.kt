/*
 * Runs external login and account-link requests for a ticket and provider, and posts each result
 * on its own status event. It also builds portal URLs that carry a fresh random ticket twice: once
 * as the token and once inside the callback URL.
 */
package lt.solvilor.app.ui.general.models

import java.util.UUID
import lt.solvilor.app.App
import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.core.BaseViewModel
import lt.solvilor.app.core.SingleLiveEvent
import lt.solvilor.app.data.UserData
import lt.solvilor.app.ui.general.ExternalAuthProvider

class ExternalAuthViewModel : BaseViewModel() {

    var authStatus: SingleLiveEvent<BaseApi.ApiResponse> = SingleLiveEvent()
    var linkStatus: SingleLiveEvent<BaseApi.ApiResponse> = SingleLiveEvent()
    /**
     * Base for every callback URL that getCallbackUrl builds. It is mutable, so changing it
     * affects URLs built afterwards.
     */
    var callback: String = "https://auth-api.example/users/auth"

    fun doExternalLogin(ticket: String, provider: ExternalAuthProvider) {
        launchRequest(authStatus) {
            mBackendService.doGetExternalLogin(ticket, provider)
        }
    }


    /**
     * The response always goes to linkStatus unchanged. Stored user data is replaced only on a
     * success whose data is UserData.
     */
    fun doLinkAccount(ticket: String, provider: ExternalAuthProvider) {
        launchRequest(linkStatus) {
            val response = mBackendService.doLinkAccounts(ticket, provider)
            if (response is BaseApi.ApiSuccessResponse) {
                if (response.data is UserData) {
                    App.component.prefs().userData = response.data
                }
            }

            response
        }
    }

    /**
     * Each call returns a new random UUID string, 36 characters with hyphens.
     */
    fun getNewTicket(): String {
        return UUID.randomUUID().toString()
    }

    fun getLoginUrl(): String {
        val auth_ticket = getNewTicket()
        return "https://portal.example/contract/login" + "?token=${auth_ticket}&callBackURL=${getCallbackUrl(ticket = auth_ticket)}"
    }

    fun getIdentityLoginUrl(): String {
        val reg_ticket = getNewTicket()

        return "https://portal.example/contract/identity" + "?token=${reg_ticket}&callBackURL=${getCallbackUrl(ticket = reg_ticket)}"
    }

    /**
     * Appends the ticket as a query parameter. For ticket "abc" the result is the callback
     * followed by "?ticket=abc".
     */
    fun getCallbackUrl(ticket: String): String {
        return "${callback}?ticket=${ticket}"
    }
}
