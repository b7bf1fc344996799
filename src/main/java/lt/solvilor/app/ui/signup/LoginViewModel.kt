/*
 * Sends login or doImpose requests through launchRequest and reports each response on the shared
 * loginStatus event; on a success carrying LoginData, the returned token and user are saved to
 * prefs first.
 */
package lt.solvilor.app.ui.signup

import lt.solvilor.app.App
import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.core.BaseViewModel
import lt.solvilor.app.core.SingleLiveEvent
import lt.solvilor.app.data.LoginData
import lt.solvilor.app.data.LoginRequestData

class LoginViewModel : BaseViewModel() {

    companion object {
        val TAG = "LoginViewModel"
    }

    var loginStatus = SingleLiveEvent<BaseApi.ApiResponse>()

    fun doLogin(formData: LoginRequestData) {
        launchRequest(
            loginStatus,
            {
                // apply returns the response unchanged, so launchRequest gets the same result
                // whether or not prefs were written; failures and non-LoginData payloads leave the
                // stored credentials as they were.
                mBackendService.doLogin(formData).apply {
                    if(this is BaseApi.ApiSuccessResponse) {
                        if (data is LoginData) {
                            App.component.prefs().userToken = data.token
                            App.component.prefs().userData = data.user
                        }
                    }
                }
            }
        )
    }

    fun doImpose(userId: String) {
        launchRequest(
            loginStatus,
            {
                // Same flow as doLogin, and both post to loginStatus, so an observer cannot tell
                // which call produced a response.
                mBackendService.doImpose(userId).apply {
                    if(this is BaseApi.ApiSuccessResponse) {
                        if (data is LoginData) {
                            App.component.prefs().userToken = data.token
                            App.component.prefs().userData = data.user
                        }
                    }
                }
            }
        )
    }
}
