/*
 * Runs the password reset request by handing the backend call to launchRequest, with resetStatus
 * as the event that the reset screen observes for the outcome.
 */
package lt.solvilor.app.ui.password

import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.core.BaseViewModel
import lt.solvilor.app.core.SingleLiveEvent

class PasswordResetViewModel : BaseViewModel() {
    var resetStatus: SingleLiveEvent<BaseApi.ApiResponse> = SingleLiveEvent()

    fun doReset(password: String, token: String) {
        launchRequest(resetStatus) {
            mBackendService.doPasswordReset(password, token)
        }
    }

    companion object {
        val TAG = "PasswordResetViewModel"
    }
}
