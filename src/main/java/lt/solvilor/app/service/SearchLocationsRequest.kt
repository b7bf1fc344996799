/*
 * Searches enode locations with a GET to a fixed path, putting the user's text in the URL query
 * and decoding a JSON array of AddressData.
 */
package lt.solvilor.app.service

import kotlinx.serialization.builtins.ArraySerializer
import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.data.enode.AddressData
import okhttp3.HttpUrl

class SearchLocationsRequest(
    private val backendService: BackendService,
    private val query: String,
) : BaseApi.BaseApiGetRequest(backendService, "https://backend.example/rest", "enode/locations/search") {

    /**
     * The base builder may be null, and ?.also then returns null untouched. Otherwise query is
     * appended once, so "Main St" becomes ?query=Main%20St.
     */
    override fun getUrlBuilder(): HttpUrl.Builder? {
        return super.getUrlBuilder()?.also {
            it.addQueryParameter("query", query)
        }
    }

    /**
     * An empty JSON array [] decodes to an empty Array rather than null.
     */
    override fun parseData(jsonBody: String): Array<AddressData> {
        return backendService.json.decodeFromString(ArraySerializer(AddressData.serializer()), jsonBody)
    }

}
