/*
 * Requests a password reset: doReset hands the backend call to launchRequest along with
 * resetStatus, the event observers watch for the ApiResponse.
 */
package lt.solvilor.app.ui.signup

import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.core.BaseViewModel
import lt.solvilor.app.core.SingleLiveEvent

class ResetViewModel: BaseViewModel() {

    var resetStatus = SingleLiveEvent<BaseApi.ApiResponse>()

    fun doReset(email: String) {
        launchRequest(resetStatus) {
            mBackendService.doRequestPasswordReset(email)
        }
    }

    companion object {
        val TAG = "ResetViewModel"
    }
}
