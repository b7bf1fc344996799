/*
 * Sends a contact update to the backend and publishes the outcome through contactsUpdateStatus, a
 * single-delivery event that the fragment observes. On a successful response carrying ProfileData,
 * the returned user is written to mPrefs, where the fragment reads it to prefill its fields.
 */
package lt.solvilor.app.ui.profile.legacy

import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.core.BaseViewModel
import lt.solvilor.app.core.SingleLiveEvent
import lt.solvilor.app.data.ProfileData
import lt.solvilor.app.data.ProfileRequestData

class ProfileContactDataViewModel : BaseViewModel() {
    companion object {
        val TAG: String = "ProfileContactDataViewModel"
    }

    var contactsUpdateStatus: SingleLiveEvent<BaseApi.ApiResponse> = SingleLiveEvent()

    fun doUpdateProfile(data: ProfileRequestData) {
        launchRequest(contactsUpdateStatus) {
            // The block's value is the response itself, because also returns its receiver. Prefs
            // change only on success with ProfileData, and any other outcome leaves the stored
            // user as it was.
            mBackendService.doProfileUpdate(data).also { response ->
                if (response is BaseApi.ApiSuccessResponse) {
                    (response.data as? ProfileData)?.also { data ->
                        mPrefs.userData = data.user
                    }
                }
            }
        }
    }
}
