/*
 * Posts a new name for an enode location as one form field to the endpoint the caller supplies,
 * and decodes the reply into LocationData.
 */
package lt.solvilor.app.service

import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.data.enode.LocationData
import okhttp3.FormBody
import okhttp3.RequestBody

class DoRenameEnodeLocationRequest(private val backendService: lt.solvilor.app.service.BackendService, private val name: String, endpoint: String) : BaseApi.BaseApiPostRequest(backendService, "https://backend.example/rest", endpoint) {

    /**
     * The name is added exactly as given, and FormBody URL-encodes it, so spaces or accented
     * letters need no escaping here.
     */
    override fun getRequestBody(): RequestBody {
        val postData = FormBody.Builder()
            .add("name", name)

        return postData.build()
    }

    override fun parseData(jsonBody: String): LocationData {
        return backendService.json.decodeFromString(LocationData.serializer(), jsonBody)
    }
}
