/*
 * Runs doRegister and doFinishRegister through launchRequest, with results posted to the shared
 * registerStatus event; a success carrying RegisterData stores its token and user in prefs before
 * the response is returned.
 */
package lt.solvilor.app.ui.signup

import lt.solvilor.app.App
import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.core.BaseViewModel
import lt.solvilor.app.core.SingleLiveEvent
import lt.solvilor.app.data.RegisterData
import lt.solvilor.app.data.RegisterFinishRequestData
import lt.solvilor.app.data.RegisterRequestData

class RegisterViewModel : BaseViewModel() {

    companion object {
        val TAG = "RegisterViewModel"
    }

    var registerStatus = SingleLiveEvent<BaseApi.ApiResponse>()

    fun doRegister(formData: RegisterRequestData) {
        launchRequest(
            registerStatus,
            {
                // Because apply returns the response itself, the prefs write is only a side effect
                // and the caller receives the backend result untouched; other outcomes skip the
                // write.
                mBackendService.doRegister(formData).apply {
                    if(this is BaseApi.ApiSuccessResponse) {
                        if (data is RegisterData) {
                            App.component.prefs().userToken = data.token
                            App.component.prefs().userData = data.user
                        }
                    }
                }
            }
        )
    }

    fun doFinishRegister(formData: RegisterFinishRequestData, token: String) {
        launchRequest(
            registerStatus,
            {
                // The caller supplies the token for this request; on success, the stored userToken
                // is overwritten with the token the response returns.
                mBackendService.doFinishRegister(formData, token).apply {
                    if(this is BaseApi.ApiSuccessResponse) {
                        if (data is RegisterData) {
                            App.component.prefs().userToken = data.token
                            App.component.prefs().userData = data.user
                        }
                    }
                }
            }
        )
    }
}
