/*
 * Sends the object id and an optional date as form fields to energy/prices, then decodes the reply
 * into an array of EnergyPrice.
 */
package lt.solvilor.app.service

import kotlinx.serialization.serializer
import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.data.EnergyPrice
import okhttp3.FormBody
import okhttp3.RequestBody

internal class BackendServiceDoGetEnergyPrices(private val service: BackendService, private val objectId: Int, private val date: String?) : BaseApi.BaseApiGetRequest(service, "https://api.backend.example/api", "energy/prices") {
    override fun parseData(jsonBody: String): Array<EnergyPrice> {
        return service.json.let { it.decodeFromString(it.serializersModule.serializer(), jsonBody) }
    }

    override fun getRequestBody(): RequestBody {
        // objectId is sent as decimal text, so 42 becomes "42"; when date is null the field is
        // left out and only object is sent.
        return FormBody.Builder()
            .add("object", objectId.toString())
            .also { b ->
                if( date != null ) {
                    b.add("date", date)
                }
            }
            .build()
    }
}
