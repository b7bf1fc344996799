/*
 * Fetches the step properties of an object at a path the caller supplies, optionally naming the
 * current step as a query parameter. It decodes the JSON reply into StepData.
 */
package lt.solvilor.app.service

import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.data.StepData
import okhttp3.HttpUrl

class ObjectStepPropertiesRequest(
        private val backendService: BackendService,
        private val currentStep: String?,
        path: String
) : BaseApi.BaseApiGetRequest(backendService, "https://energy-api.vendor.example/api", path) {
    override fun getUrlBuilder(): HttpUrl.Builder? {
        val urlBuilder = super.getUrlBuilder()
        // The step is sent only when it is non-null. For example, "3" adds current_step=3, while
        // null leaves the URL unchanged. If the parent's builder is null, nothing is added and
        // null is returned.
        currentStep?.let { urlBuilder?.addQueryParameter("current_step", it) }
        return urlBuilder
    }

    override fun parseData(jsonBody: String): StepData {
        return backendService.json.decodeFromString(StepData.serializer(), jsonBody)
    }
}
