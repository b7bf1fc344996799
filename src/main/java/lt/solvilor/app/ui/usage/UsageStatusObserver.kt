/*
 * Routes usage API results to the fragment. On success, usage data goes to initData; on error,
 * progress is hidden first.
 */
package lt.solvilor.app.ui.usage

import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.core.BaseViewModel
import lt.solvilor.app.data.ObjectUsagesResponse

class UsageStatusObserver(private val fragment: UsageFragment) : BaseViewModel.BaseStatusObserver(fragment) {
    override fun onSuccess(response: BaseApi.ApiSuccessResponse) {
        super.onSuccess(response)

        (response.data as? ObjectUsagesResponse)?.let {
            fragment.initData(it)
        }
    }

    override fun onError(response: BaseApi.ApiErrorResponse) {
        owner.showProgress(false)

        // The base error handling runs only when the fragment reports that it did not handle the
        // error itself.
        if (!fragment.onUserObjectDataError(response)) {
            super.onError(response)
        }
    }
}
