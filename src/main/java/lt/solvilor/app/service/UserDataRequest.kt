/*
 * Fetches the current user's data from the fixed users/data path and decodes the JSON reply into
 * UserData.
 */
package lt.solvilor.app.service

import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.data.UserData

class UserDataRequest(private val backendService: BackendService) :
    BaseApi.BaseApiGetRequest(backendService, "https://energy-api.vendor.example/api", "users/data") {
    override fun parseData(jsonBody: String): UserData {
        return backendService.json.decodeFromString(UserData.serializer(), jsonBody)
    }
}
