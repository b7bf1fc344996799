/*
 * Routes API results to the usage fragment. On success, the base handling runs first, and then a
 * usage payload passes its statistics and summary to the fragment's initData. On error, the
 * observer hides the owner's progress indicator before the base error handling runs.
 */
package lt.solvilor.app.features.inverter.homesolarpowersystem.statistics

import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.core.BaseViewModel

class HomePowerPlantSystemUsageStatusObserver(private val fragment: HomePowerPlantSystemUsageFragment) :
    BaseViewModel.BaseStatusObserver(fragment) {

    override fun onSuccess(response: BaseApi.ApiSuccessResponse) {
        super.onSuccess(response)

        // Success responses with any other payload type get only the base handling.
        if (response.data is HomePowerPlantSystemUsageViewModel.HomePowerPlantSystemPayload) {
            fragment.initData(
                (response.data as HomePowerPlantSystemUsageViewModel.HomePowerPlantSystemPayload).statistics,
                (response.data as HomePowerPlantSystemUsageViewModel.HomePowerPlantSystemPayload).summary
            )
        }
    }

    override fun onError(response: BaseApi.ApiErrorResponse) {
        owner.showProgress(false)

        super.onError(response)
    }
}
