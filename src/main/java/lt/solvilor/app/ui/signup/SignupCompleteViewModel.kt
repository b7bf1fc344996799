/*
 * Asks the backend to repeat the signup confirmation for an e-mail, passing the call to
 * launchRequest with repeatStatus, the event the completion screen observes.
 */
package lt.solvilor.app.ui.signup

import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.core.BaseViewModel
import lt.solvilor.app.core.SingleLiveEvent

class SignupCompleteViewModel: BaseViewModel() {

    var repeatStatus = SingleLiveEvent<BaseApi.ApiResponse>()

    fun doRepeatConfirmation(email: String) {
        launchRequest(repeatStatus) {
            mBackendService.doRepeatConfirmation(email)
        }
    }

    companion object {
        val TAG = "SignupCompleteViewModel"
    }
}
