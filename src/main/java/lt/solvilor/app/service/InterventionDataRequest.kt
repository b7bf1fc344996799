/*
 * Builds a GET request for a caller-given path that adds language, vendorType and vendor query
 * parameters and decodes the JSON reply into an EnodeIntervention.
 */
package lt.solvilor.app.service

import kotlinx.serialization.decodeFromString

import okhttp3.HttpUrl

import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.data.EnodeIntervention
import lt.solvilor.app.data.EnodeVendorType

internal fun InterventionDataRequest(
    service: BackendService,
    vendorType: EnodeVendorType,
    vendor: String,
    path: String
) = with(service) {
    object : BaseApi.BaseApiGetRequest(this, "https://backend.example/api", path) {

        // A GET request carries no body, so the fields go in the query.
        override fun getUrlBuilder(): HttpUrl.Builder? {
            val urlBuilder = super.getUrlBuilder()
            // language is fixed at lt-LT; only vendorType and vendor vary per call.
            urlBuilder?.addQueryParameter("language", "lt-LT")
            // vendorType is sent as its toString() text; if the inherited builder is null, every
            // safe call is skipped and null is returned.
            urlBuilder?.addQueryParameter("vendorType", vendorType.toString())
            urlBuilder?.addQueryParameter("vendor", vendor)
            return urlBuilder
        }

        override fun parseData(jsonBody: String): EnodeIntervention {
            return service.json.decodeFromString(jsonBody)
        }
    }
}
