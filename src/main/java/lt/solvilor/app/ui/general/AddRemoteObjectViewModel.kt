/*
 * Sends two backend requests and hands each result to its own single-shot status event through
 * launchRequest. Adding a remote object also updates the locally cached user data. When the add
 * succeeds with UserRemoteObjectData, that data is appended to the cached user object whose uoid
 * matches the request, so screens reading the prefs see it without refetching.
 */
package lt.solvilor.app.ui.general

import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.core.BaseViewModel
import lt.solvilor.app.core.SingleLiveEvent
import lt.solvilor.app.data.UserRemoteObjectData

class AddRemoteObjectViewModel : BaseViewModel() {
    var addStatus = SingleLiveEvent<BaseApi.ApiResponse>()
    var getRemoteObjectsStatus = SingleLiveEvent<BaseApi.ApiResponse>()

    fun doAddRemoteObject(userObjectId: Int, remoteObjectId: Int, power: Float, dateFrom: String) {
        launchRequest(addStatus) {
            val response = mBackendService.doAddRemoteObject(userObjectId, remoteObjectId, power, dateFrom)
            if (response is BaseApi.ApiSuccessResponse) {
                if (response.data is UserRemoteObjectData) {
                    // Keep the cached user object in sync with the newly added remote object
                    val dataObjects = mPrefs.requireUserData().objects
                    // If no cached object has this uoid, or its remoteObjects list is null, the
                    // cache is left as it is.
                    dataObjects.find { it.uoid == userObjectId }?.let { obj ->
                        obj.remoteObjects?.add(response.data)
                    }
                }
            }
            // The response is returned unchanged as the block's result whether or not the cache
            // was touched.
            response
        }
    }

    fun doGetRemoteObjects() {
        launchRequest(getRemoteObjectsStatus) {
            mBackendService.doGetRemoteObjects()
        }
    }

    companion object {
        val TAG = AddRemoteObjectViewModel::class.java.simpleName
    }
}
