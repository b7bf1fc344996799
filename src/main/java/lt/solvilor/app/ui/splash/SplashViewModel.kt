/*
 * Runs the splash screen's two startup backend requests and exposes each result as a one-shot
 * event. doAuth and doGetAppSettings each run inside launchRequest with their own SingleLiveEvent.
 * A successful reply has its payload saved into preferences, and the raw response is returned in
 * every case.
 */
package lt.solvilor.app.ui.splash

import lt.solvilor.app.App
import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.core.BaseViewModel
import lt.solvilor.app.core.SingleLiveEvent
import lt.solvilor.app.data.LoginData
import lt.solvilor.app.data.SettingsData

class SplashViewModel : BaseViewModel() {

    companion object {
        val TAG = "SplashViewModel"
    }

    val authStatus = SingleLiveEvent<BaseApi.ApiResponse>()
    val settingsStatus = SingleLiveEvent<BaseApi.ApiResponse>()

    fun doAuth() {
        launchRequest(authStatus) {

            val response = mBackendService.doAuth(mPrefs.fcmToken)
            if (response is BaseApi.ApiSuccessResponse) {
                val data = response.data
                if (data is LoginData) {
                    App.component.prefs().userToken = data.token
                    App.component.prefs().userData = data.user
                    return@launchRequest response
                }
            }

            // Reached on any failure, or on a success carrying something other than LoginData; the
            // token is cleared but userData is left as it was.
            App.component.prefs().userToken = null
            return@launchRequest response
        }
    }

    fun doGetAppSettings() {
        launchRequest(settingsStatus) {
            val response = mBackendService.doGetAppSettings()
            if (response is BaseApi.ApiSuccessResponse) {
                val data = response.data
                if (data is SettingsData) {
                    // A failed request leaves the previously cached settings untouched.
                    mPrefs.appSettings = data
                }
            }

            return@launchRequest response
        }
    }

}
