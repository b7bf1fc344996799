/*
 * Saves an agreement flag to the local user data, then sends it to the backend, with the request
 * result posted to flagSaveStatus.
 */
package lt.solvilor.app.ui.agreements

import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.core.BaseViewModel
import lt.solvilor.app.core.SingleLiveEvent

class AgreementsViewModel : BaseViewModel() {

    companion object {
        val TAG = "AgreementsViewModel"
    }

    var flagSaveStatus: SingleLiveEvent<BaseApi.ApiResponse> =  SingleLiveEvent()

    fun doSaveFlag(key: String, value: Int?) {
        launchRequest(flagSaveStatus) {
            // A null value is sent as an empty string, and 5 is sent as "5".
            mBackendService.doUserSettingsSave(key, value?.toString() ?: "")
        }
    }

    fun saveFlag(key: String, value: Int?) {
        // save to user data
        mPrefs.requireUserData().setSetting(key, value)
        doSaveFlag(key, value)
    }

}
