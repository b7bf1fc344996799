/*
 * Exposes the Gridio backend calls to the UI. Each request method passes one of the status events
 * below, plus a lambda calling mBackendService, to launchRequest inherited from BaseViewModel.
 * Observers therefore read results from the matching event rather than from a return value.
 * Overloads share an event, so an observer of deviceConfigStatus or deviceDeleteStatus cannot tell
 * which overload started the request. openGridioWebComponent does no request; it needs a Context
 * to show a URL in a Custom Tab.
 */
package lt.solvilor.app.ui.gridio.models

import android.content.Context
import android.net.Uri
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import lt.solvilor.app.R
import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.core.BaseViewModel
import lt.solvilor.app.core.SingleLiveEvent
import lt.solvilor.app.data.GridioDevice
import lt.solvilor.app.data.GridioLocation

class GridioViewModel : BaseViewModel() {
    /**
     * Each status is a var, so assigning a new instance would leave observers attached to the old
     * one, and they would receive no further results.
     */
    var integrationUrlStatus = SingleLiveEvent<BaseApi.ApiResponse>()
    var solarIntegrationUrlStatus = SingleLiveEvent<BaseApi.ApiResponse>()
    var devicesStatus = SingleLiveEvent<BaseApi.ApiResponse>()
    var locationsStatus = SingleLiveEvent<BaseApi.ApiResponse>()
    var solarDataStatus = SingleLiveEvent<BaseApi.ApiResponse>()
    var pricesStatus = SingleLiveEvent<BaseApi.ApiResponse>()
    var allDataStatus = SingleLiveEvent<BaseApi.ApiResponse>()
    var deviceConfigStatus = SingleLiveEvent<BaseApi.ApiResponse>()
    var deviceOptOutStatus = SingleLiveEvent<BaseApi.ApiResponse>()
    var deviceDeleteStatus = SingleLiveEvent<BaseApi.ApiResponse>()
    var deviceLocationsStatus = SingleLiveEvent<BaseApi.ApiResponse>()
    var deviceCurrentLocationStatus = SingleLiveEvent<BaseApi.ApiResponse>()
    var deviceAddLocationStatus = SingleLiveEvent<BaseApi.ApiResponse>()
    var deviceRemoveLocationStatus = SingleLiveEvent<BaseApi.ApiResponse>()

    fun doGetIntegrationUrl() =
        launchRequest(integrationUrlStatus) { mBackendService.doGetGridioEvIntegrationUrl() }

    fun doGetSolarIntegrationUrl() =
        launchRequest(solarIntegrationUrlStatus) { mBackendService.doGetGridioSolarIntegrationUrl() }

    fun doGetDevices() =
        launchRequest(devicesStatus) { mBackendService.doGetGridioDevices() }

    fun doGetLocations() =
        launchRequest(locationsStatus) { mBackendService.doGetGridioLocations() }

    fun doGetSolarData(solarId: String) =
        launchRequest(solarDataStatus) { mBackendService.doGetGridioSolarData(solarId) }

    fun doGetPrices() =
        launchRequest(pricesStatus) { mBackendService.doGetGridioPrices() }

    /**
     * noCache defaults to false and is passed unchanged to doGetGridioAllData.
     */
    fun doGetAllData(noCache: Boolean = false) =
        launchRequest(allDataStatus) { mBackendService.doGetGridioAllData(noCache) }

    /**
     * Changes a single key; value may be null. The result arrives on the same deviceConfigStatus
     * as the map overload below.
     */
    fun changeDeviceConfig(devId: String, key: String, value: Any?) =
        launchRequest(deviceConfigStatus) { mBackendService.doStoreGridioDeviceConfig(devId, key, value) }

    /**
     * When duration is omitted it is forwarded as null.
     */
    fun changeDeviceOptOut(devId: String, value: Boolean, duration: String? = null) =
        launchRequest(deviceOptOutStatus) {
            mBackendService.doStoreGridioDeviceOptOut(devId, value, duration)
        }

    /**
     * Sends several config entries in one call; map values are non-null here, unlike the
     * single-key overload.
     */
    fun changeDeviceConfig(devId: String, configs: Map<String, Any>) =
        launchRequest(deviceConfigStatus) { mBackendService.doStoreGridioDeviceConfig(devId, configs) }

    fun deleteDevice(devMake: String, devId: String) =
        launchRequest(deviceDeleteStatus) {
            mBackendService.doDeleteGridioDevice(devMake, devId)
        }

    /**
     * Takes the make from device.metadata.dev_make and the id from device.id, then makes the same
     * backend call as the two-string overload.
     */
    fun deleteDevice(device: GridioDevice) =
        launchRequest(deviceDeleteStatus) {
            mBackendService.doDeleteGridioDevice(device.metadata.dev_make, device.id)
        }

    fun deleteLocation(devId: String, locId: String) =
        launchRequest(deviceRemoveLocationStatus) { mBackendService.doDeleteGridioDeviceLocation(devId, locId) }

    fun addLocation(devId: String, loc: GridioLocation) =
        launchRequest(deviceAddLocationStatus) { mBackendService.doAddGridioDeviceLocation(devId, loc) }

    fun doGetDeviceLocations(devId: String) =
        launchRequest(deviceLocationsStatus) { mBackendService.doGetDeviceLocations(devId) }

    fun doGetDeviceCurrentLocation(devId: String) =
        launchRequest(deviceCurrentLocationStatus) { mBackendService.doGetDeviceCurrentLocation(devId) }

    /**
     * Builds a Custom Tab with sharing off and the app's primary colour on the toolbar, then opens
     * url in it.
     */
    fun openGridioWebComponent(context: Context, url: String) {
        val builder = CustomTabsIntent.Builder()

        // Removes the share action from the tab's menu.
        builder.setShareState(CustomTabsIntent.SHARE_STATE_OFF)

        // Only default scheme params are set, so the toolbar keeps the same colour in light and
        // dark themes.
        builder.setDefaultColorSchemeParams(
            CustomTabColorSchemeParams.Builder()
                .setToolbarColor(
                    context.getColor(R.color.colorPrimary)
                )
                .build()
        )

        val customTabsIntent: CustomTabsIntent = builder.build()

        customTabsIntent.launchUrl(context, Uri.parse(url))
    }
}
