/*
 * Runs the given request lambda directly and returns its API response unchanged.
 */
package lt.solvilor.app.features.hvac.view

import lt.solvilor.app.core.BaseApi

suspend fun doRequestResp(request: () -> BaseApi.ApiResponse): BaseApi.ApiResponse {
    return request()
}
