/*
 * Sends an add-object request for a number and posts the response on addStatus. On a success
 * carrying UserObjectData, it first appends the new object to the stored user's object list.
 */
package lt.solvilor.app.ui.objects

import lt.solvilor.app.App
import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.core.BaseViewModel
import lt.solvilor.app.core.SingleLiveEvent
import lt.solvilor.app.data.UserObjectData

/**
 * Object fragment viewmodel
 *
 */
class AddObjectViewModel : BaseViewModel() {

    /**
     * Api status event
     */
    var addStatus: SingleLiveEvent<BaseApi.ApiResponse> = SingleLiveEvent()

    /**
     * Make api request
     *
     * @param objectId
     */
    fun doAddObject(objectId: Int) {
        // Nothing is appended when no user data or object list is stored, because both are reached
        // through safe calls.
        launchRequest(addStatus) {
            val response = mBackendService.doAddObject(objectId)
            if (response is BaseApi.ApiSuccessResponse) {
                if (response.data is UserObjectData) {
                    App.component.prefs().userData?.apply {
                        objects?.add(response.data)
                    }
                }
            }

            response
        }
    }

    companion object {
        /** Log tag */
        val TAG: String = "AddObjectViewModel"
    }
}
