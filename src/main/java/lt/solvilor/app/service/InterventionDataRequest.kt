package lt.solvilor.app.service

import kotlinx.serialization.decodeFromString

import okhttp3.FormBody
import okhttp3.RequestBody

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

        override fun getRequestBody(): RequestBody {
            val formBuilder = FormBody.Builder()
            // The language is fixed here and not taken from the device locale.
            formBuilder.add("language", "lt-LT")
            formBuilder.add("vendorType", vendorType.toString())
            // Fields go in this order; vendorType is sent through toString(), so changing its
            // output changes the request.
            formBuilder.add("vendor", vendor)
            return formBuilder.build()
        }

        override fun parseData(jsonBody: String): EnodeIntervention {
            return service.json.decodeFromString(jsonBody)
        }
    }
}
