package lt.solvilor.app.ui.disag.models

import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.core.BaseViewModel
import lt.solvilor.app.core.SingleLiveEvent

/**
 * Disag home page ViewModel
 *
 */
class DisagHomeViewModel : BaseViewModel() {
    /**
     * Api status event
     */
    var status: SingleLiveEvent<BaseApi.ApiResponse> = SingleLiveEvent()

    /**
     * Make api request
     *
     * @param objectId
     */
    fun getBreakdownData(objectId: Int) {
        // Each call starts a new request for objectId. No breakdown is cached here, so observers
        // rely only on status.
        launchRequest(status) {
            mBackendService.doGetObjectBreakdown(objectId)
        }
    }

    companion object {
        /** Log tag */
        val TAG: String = "DisagViewModel"
    }

}
