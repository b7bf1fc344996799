/*
 * Fetches vehicle statistics with a GET to a caller-given path and decodes them into
 * VehicleStatisticsData. First it adds optional date-range and interval query parameters to the
 * URL. Either constructor argument may be null, and then its parameters are left out.
 */
package lt.solvilor.app.service

import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.data.enode.VehicleStatisticsData
import lt.solvilor.app.ui.common.data.PeriodInterval
import lt.solvilor.app.ui.common.data.TimeDisplayParameter
import kotlinx.serialization.decodeFromString
import okhttp3.HttpUrl

class GetVehicleStatisticsRequest(private val service: BackendService, private val interval: PeriodInterval?, private val timeDisplay: TimeDisplayParameter?, path: String) : BaseApi.BaseApiGetRequest(service, "https://api.example/api", path) {

    override fun getUrlBuilder(): HttpUrl.Builder? {
        val builder = super.getUrlBuilder()
        if (interval != null) {
            val dateFrom = interval.getFromDate()
            // Each bound is checked on its own, so an interval with only a from date adds just
            // dateFrom. A null builder from the parent skips both.
            if (dateFrom != null && builder != null) {
                builder.addQueryParameter("dateFrom", dateFrom)
            }
            val dateTo = interval.getToDate()
            if (dateTo != null && builder != null) {
                builder.addQueryParameter("dateTo", dateTo)
            }
        }
        // The interval parameter carries the display setting's parameter string and does not
        // depend on whether any dates were added.
        timeDisplay?.let { timeDisplayNonNull ->
            builder?.addQueryParameter("interval", timeDisplayNonNull.parameter)
        }

        return builder
    }

    override fun parseData(jsonBody: String): VehicleStatisticsData {
        return service.json.decodeFromString<VehicleStatisticsData>(jsonBody)
    }
}
