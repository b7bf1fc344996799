/*
 * Requests user data from the backend through launchRequest, with userDataStatus as the event. A
 * successful UserData reply is saved to mPrefs before the response is returned.
 */
package lt.solvilor.app.ui

import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.core.BaseViewModel
import lt.solvilor.app.core.SingleLiveEvent
import lt.solvilor.app.data.UserData

class UserObjectViewModel: BaseViewModel() {

    var userDataStatus = SingleLiveEvent<BaseApi.ApiResponse>()

    /**
     * Request user data and store it on success.
     */
    fun updateUserData() {
        launchRequest(userDataStatus) {
            val resp = mBackendService.doGetUserData()
            when (resp) {
                is BaseApi.ApiSuccessResponse -> {
                    // Failures and success payloads of any other type leave the stored user data
                    // as it was.
                    if (resp.data is UserData) {
                        mPrefs.userData = resp.data as UserData
                    }
                }
                else -> {}
            }
            return@launchRequest resp
        }
    }

}
