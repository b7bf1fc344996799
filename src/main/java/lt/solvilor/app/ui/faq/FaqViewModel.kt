/*
 * Loads the FAQ list from the backend and publishes the result through a single-shot live event. A
 * successful response is cached in the companion object, so later calls, even from new view model
 * instances, reuse it without a new request.
 */
package lt.solvilor.app.ui.faq

import lt.solvilor.app.App
import lt.solvilor.app.core.BaseApi.ApiResponse
import lt.solvilor.app.core.BaseApi.ApiSuccessResponse
import lt.solvilor.app.core.BaseViewModel
import lt.solvilor.app.core.SingleLiveEvent

class FaqViewModel : BaseViewModel() {

    var status: SingleLiveEvent<ApiResponse> = SingleLiveEvent()

    init {
        App.component.inject(this)
    }

    companion object {
        val TAG = "FaqViewModel"
        var last_response: ApiSuccessResponse? = null
    }

    fun doGetFaq() {
        // Reuse the last successful response instead of requesting again
        val last_response = Companion.last_response
        if (last_response != null) {
            status.value = last_response
            return
        }

        launchRequest(status) {
            val response = mBackendService.doGetFaq()

            // A failed response stores null, so the next call requests again.
            Companion.last_response = response as? ApiSuccessResponse

            response
        }
    }

}
