/*
 * Requests app settings from the backend inside launchRequest, which receives settingsStatus and
 * the block's response, and stores the payload in mPrefs.appSettings on success.
 */
package lt.solvilor.app.ui.general.models

import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.core.BaseViewModel
import lt.solvilor.app.core.SingleLiveEvent
import lt.solvilor.app.data.SettingsData

class MaintenanceViewModel : BaseViewModel() {

    /**
     * Observables.
     */
    val settingsStatus = SingleLiveEvent<BaseApi.ApiResponse>()

    /**
     * Gets app settings.
     */
    fun doGetAppSettings() {
        launchRequest(settingsStatus) {
            val response = mBackendService.doGetAppSettings()
            if (response is BaseApi.ApiSuccessResponse) {
                // Any other success payload type, or a non-success response, leaves the stored
                // settings untouched.
                if (response.data is SettingsData) {
                    mPrefs.appSettings = response.data as SettingsData
                }
            }
            response
        }
    }

}
