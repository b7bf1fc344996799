/*
 * Reads the object profile status with a plain GET to the endpoint the caller supplies, adds no
 * query parameters of its own, and decodes the reply into UserObjectProfileStatusResponse.
 */
package lt.solvilor.app.service

import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.data.UserObjectProfileStatusResponse

class UserObjectProfileStatusRequest(
        private val backendService: lt.solvilor.app.service.BackendService,
        endpoint: String
    ) :
        BaseApi.BaseApiGetRequest(backendService, "https://backend.example/rest", endpoint) {

        override fun parseData(jsonBody: String): UserObjectProfileStatusResponse {
            return backendService.json.decodeFromString(UserObjectProfileStatusResponse.serializer(), jsonBody)
        }
    }
