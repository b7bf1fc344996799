/*
 * Starts external sign-in and account linking, and builds the portal URLs that begin them.
 * getLoginUrl and getIdentityLoginUrl take a template from app settings or a built-in default, and
 * prepareUrl stamps one freshly generated ticket into it, both as the token and inside the encoded
 * callback. Backend calls go through launchRequest, which is given authStatus or linkStatus along
 * with a block that returns the response.
 */
package lt.solvilor.app.ui.externalauth

import java.net.URLEncoder
import java.util.UUID

import lt.solvilor.app.App
import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.core.BaseViewModel
import lt.solvilor.app.core.SingleLiveEvent
import lt.solvilor.app.data.UserData

class ExternalAuthViewModel : BaseViewModel() {
    var authStatus = SingleLiveEvent<BaseApi.ApiResponse>()
    var linkStatus = SingleLiveEvent<BaseApi.ApiResponse>()

    var callback = "https://auth-api.example/users/auth"

    fun doExternalLogin(ticket: String, provider: ExternalAuthProvider) {
        launchRequest(authStatus) {
            mBackendService.doGetExternalLogin(ticket, provider)
        }
    }

    fun doLinkAccount(ticket: String, provider: ExternalAuthProvider) {
        launchRequest(linkStatus) {
            val response = mBackendService.doLinkAccounts(ticket, provider)
            // Only a successful response that carries UserData replaces the stored user; any other
            // outcome leaves prefs as they were and is still returned.
            if (response is BaseApi.ApiSuccessResponse && response.data is UserData) {
                App.component.prefs().userData = response.data
            }
            response
        }
    }

    fun getNewTicket(): String {
        return UUID.randomUUID().toString()
    }

    fun getLoginUrl(): String {
        val url = mPrefs.appSettings?.authLoginUrl ?: run {
            "https://portal.example/sutartis/app/prisijungti?token={token}&callBackURL={callback}"
        }
        return prepareUrl(url)
    }

    fun getIdentityLoginUrl(): String {
        val url = mPrefs.appSettings?.authIdentityUrl ?: run {
            "https://portal.example/sutartis/app/tapatybe-beregistracijos?token={token}&callBackURL={callback}"
        }
        return prepareUrl(url)
    }

    // Fills the {token} and {callback} placeholders with a fresh ticket and its encoded callback URL
    fun prepareUrl(url: String): String {
        // Each call makes a new ticket, and the view model keeps no copy of it, so callers get it
        // back only inside the returned URL.
        val ticket = getNewTicket()
        val callback = getCallbackUrl(ticket)
        return url.replace("{token}", ticket)
            .replace("{callback}", callback)
    }

    fun getCallbackUrl(ticket: String): String {
        // The whole callback, including ?ticket=, is encoded so it fits as a single query value;
        // for a ticket abc, the ? becomes %3F and the = becomes %3D.
        return URLEncoder.encode("$callback?ticket=$ticket", "utf-8")
    }
}
