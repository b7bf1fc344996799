/*
 * Fetches prices for a chosen period and optional interval. It hands pricesStatus to launchRequest
 * together with a backend call that also carries the stored price-time display preference,
 * converted by TimeDisplayParameter.fromValue.
 */
package lt.solvilor.app.ui.prices

import lt.solvilor.app.App
import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.core.BaseViewModel
import lt.solvilor.app.core.SingleLiveEvent
import lt.solvilor.app.ui.common.data.PeriodInterval
import lt.solvilor.app.ui.common.data.TimeDisplayParameter
import lt.solvilor.app.ui.prices.data.PricePeriodEnum

class PricesViewModel : BaseViewModel() {

    companion object {
        val TAG = "PricesViewModel"
    }

    var pricesStatus: SingleLiveEvent<BaseApi.ApiResponse>

    init {
        // Injection runs before pricesStatus is created.
        App.component.inject(this)
        pricesStatus = SingleLiveEvent()
    }

    fun doGetPrices(period: PricePeriodEnum, interval: PeriodInterval? = null) {
        // When interval is omitted, null is passed, so callers may request by period alone.
        launchRequest(pricesStatus, { mBackendService.doGetPrices(period, interval, TimeDisplayParameter.fromValue(mPrefs.priceTimeDisplay)) })
    }
}
