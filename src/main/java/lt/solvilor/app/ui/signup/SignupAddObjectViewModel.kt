/*
 * Signup-stage view model that sends add-object and remote-object requests to the backend, giving
 * launchRequest each request's own event and a block that returns the response. A successful add
 * whose data is a UserObjectData is also appended to the stored user's object list before the
 * block returns.
 */
package lt.solvilor.app.ui.signup

import lt.solvilor.app.App
import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.core.BaseViewModel
import lt.solvilor.app.core.SingleLiveEvent
import lt.solvilor.app.data.UserObjectData

class SignupAddObjectViewModel : BaseViewModel() {
    companion object {
        val TAG = "AddObjectViewModel"
    }

    /* LiveData */
    var addStatus = SingleLiveEvent<BaseApi.ApiResponse>()
    var getRemoteObjectsStatus = SingleLiveEvent<BaseApi.ApiResponse>()

    /* UseCases */
    fun doAddObject(
            objectId: Int,
            remoteObjectId: Int? = null,
            remoteObjectPower: Float? = null,
            remoteObjectDateFrom: String? = null) {
        launchRequest(addStatus) {
            val response = mBackendService.doAddObject(
                    objectId,
                    remoteObjectId,
                    remoteObjectPower,
                    remoteObjectDateFrom)

            if (response is BaseApi.ApiSuccessResponse && response.data is UserObjectData) {
                // When no user data or object list is stored, the safe calls skip the append
                // without failing.
                App.component.prefs().userData?.objects?.add(response.data)
            }

            // Returned whether or not it succeeded, as the block's value.
            response
        }
    }

    fun doGetRemoteObjects() {
        launchRequest(getRemoteObjectsStatus) {
            mBackendService.doGetRemoteObjects()
        }
    }
}
