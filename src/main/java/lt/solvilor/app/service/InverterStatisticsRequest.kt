/*
 * Builds a GET request on a caller-given path, turning the optional date range and, for daily
 * periods, the display interval into query parameters, then decodes the reply into
 * DeviceStatistics.
 */
package lt.solvilor.app.service

import kotlinx.serialization.decodeFromString

import okhttp3.HttpUrl

import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.data.DeviceStatistics
import lt.solvilor.app.ui.common.data.TimeDisplayParameter
import lt.solvilor.app.ui.usage.data.UsagePeriodEnum

internal fun InverterStatisticsRequest(
    service: BackendService,
    dateFrom: String?,
    dateTo: String?,
    periodType: UsagePeriodEnum,
    interval: TimeDisplayParameter,
    path: String
) = with(service) {
    object : BaseApi.BaseApiGetRequest(this, "https://backend.example/api", path) {

        override fun getUrlBuilder(): HttpUrl.Builder? {
            val builder = super.getUrlBuilder()
            // A null date is left out of the query rather than sent empty.
            if (dateFrom != null) {
                builder?.addQueryParameter("dateFrom", dateFrom)
            }
            if (dateTo != null) {
                builder?.addQueryParameter("dateTo", dateTo)
            }
            // interval is sent only for DAY, e.g. DAY with both dates gives dateFrom, dateTo and
            // interval; any other period ignores the interval argument.
            if (periodType == UsagePeriodEnum.DAY) {
                builder?.addQueryParameter("interval", interval.parameter)
            }
            return builder
        }

        override fun parseData(jsonBody: String): DeviceStatistics {
            return service.json.decodeFromString(jsonBody)
        }
    }
}
