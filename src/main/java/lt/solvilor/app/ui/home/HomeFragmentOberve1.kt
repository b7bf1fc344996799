package lt.solvilor.app.ui.home

import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.core.BaseViewModel
import lt.solvilor.app.data.SummaryData

class HomeFragmentOberve1(private val fragment: HomeFragment) : BaseViewModel.BaseStatusObserver(fragment) {
    override fun onSuccess(response: BaseApi.ApiSuccessResponse) {
        super.onSuccess(response)
        // Unchecked cast that throws ClassCastException when the success payload is not
        // SummaryData.
        val dashData = response.data as SummaryData
        fragment.initDashboard(dashData)
    }

    override fun onError(response: BaseApi.ApiErrorResponse) {
        // Progress is hidden before delegating, because super.onError is skipped when the fragment
        // handles the error.
        owner.showProgress(false)
        // The base error handling runs only when the fragment's handler returns false.
        if (!fragment.onUserObjectDataError(response)) {
            super.onError(response)
        }
    }
}
