/*
 * Fetches price data from a path the caller supplies. It appends an optional date range and, for
 * the today and tomorrow periods, an interval filter, then decodes the JSON reply into PricesData.
 */
package lt.solvilor.app.service

import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.data.PricesData
import lt.solvilor.app.ui.common.data.PeriodInterval
import lt.solvilor.app.ui.common.data.TimeDisplayParameter
import lt.solvilor.app.ui.prices.data.PricePeriodEnum
import okhttp3.HttpUrl

class PricesRequest(
        private val backendService: BackendService,
        private val interval: PeriodInterval?,
        private val period: PricePeriodEnum,
        private val filter: TimeDisplayParameter,
        path: String
) : BaseApi.BaseApiGetRequest(backendService, "https://energy-api.vendor.example/api", path) {
    override fun getUrlBuilder(): HttpUrl.Builder? {
        val urlBuilder = super.getUrlBuilder()
        // Each date bound is checked on its own, so an interval with only a from-date sends
        // dateFrom without dateTo.
        interval?.getFromDate()?.let { urlBuilder?.addQueryParameter("dateFrom", it) }
        interval?.getToDate()?.let { urlBuilder?.addQueryParameter("dateTo", it) }
        // Only TODAY and TOMORROW send the interval filter, taken from filter.parameter. Every
        // other period sends dates alone.
        if (period == PricePeriodEnum.TODAY || period == PricePeriodEnum.TOMORROW) {
            urlBuilder?.addQueryParameter("interval", filter.parameter)
        }
        return urlBuilder
    }

    override fun parseData(jsonBody: String): PricesData {
        return backendService.json.decodeFromString(PricesData.serializer(), jsonBody)
    }
}
