/*
 * Fetches usage data for an object at a path the caller supplies. It extends the parent URL with
 * an optional date range and, for daily views only, a time-interval parameter. The JSON reply is
 * decoded into ObjectUsagesResponse.
 */
package lt.solvilor.app.service

import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.data.ObjectUsagesResponse
import lt.solvilor.app.ui.common.data.PeriodInterval
import lt.solvilor.app.ui.common.data.TimeDisplayParameter
import lt.solvilor.app.ui.usage.data.UsagePeriodEnum
import okhttp3.HttpUrl

class ObjectUsageRequest(
        private val backendService: BackendService,
        private val date: PeriodInterval?,
        private val period: UsagePeriodEnum,
        private val timeDisplay: TimeDisplayParameter,
        path: String
) : BaseApi.BaseApiGetRequest(backendService, "https://energy-api.vendor.example/api", path) {
    override fun getUrlBuilder(): HttpUrl.Builder? {
        val urlBuilder = super.getUrlBuilder()
        // With no interval, neither dateFrom nor dateTo is sent. Otherwise both are taken from the
        // same PeriodInterval.
        date?.let {
            urlBuilder?.addQueryParameter("dateFrom", it.getFromDate())
            urlBuilder?.addQueryParameter("dateTo", it.getToDate())
        }
        // The interval parameter is added only for the DAY period. Any other period ignores
        // timeDisplay, even though the caller must still pass one.
        if (period == UsagePeriodEnum.DAY) {
            urlBuilder?.addQueryParameter("interval", timeDisplay.parameter)
        }
        return urlBuilder
    }

    override fun parseData(jsonBody: String): ObjectUsagesResponse {
        return backendService.json.decodeFromString(ObjectUsagesResponse.serializer(), jsonBody)
    }
}
