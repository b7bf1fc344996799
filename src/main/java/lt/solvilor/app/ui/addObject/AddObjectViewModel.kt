/*
 * Sends the add-object request, passing addStatus to launchRequest; AddObjectScreen observes it
 * for progress, success and error.
 */
package lt.solvilor.app.ui.addObject

import lt.solvilor.app.App
import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.core.BaseViewModel
import lt.solvilor.app.core.SingleLiveEvent
import lt.solvilor.app.data.UserObjectData

class AddObjectViewModel : BaseViewModel() {

    companion object {
        val TAG = "AddObjectViewModel"
    }

    var addStatus = SingleLiveEvent<BaseApi.ApiResponse>()

    fun doAddObject(objectId: String, personCode: String) {
        launchRequest(addStatus) {
            // A successful UserObjectData reply is also appended to the user data cached in prefs;
            // if userData is null, nothing is stored.
            mBackendService.doAddObject(objectId, personCode).apply {
                if (this is BaseApi.ApiSuccessResponse) {
                    if (data is UserObjectData) {
                        App.component.prefs().userData?.objects?.add(data)
                    }
                }
            }
        }
    }
}
