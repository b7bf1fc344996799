package lt.solvilor.app.ui.gridio

import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.core.BaseViewModel
import lt.solvilor.app.data.GridioAllData
import lt.solvilor.app.data.GridioDevice

// Observers of the GridioViewModel requests started by GridioDevicesFragment.

/**
 * Device list: its own progress bar stands in for the swipe-refresh indicator.
 */
internal fun devicesStatusObserver(fragment: GridioDevicesFragment) =
    object : BaseViewModel.BaseStatusObserver(fragment) {
        override fun onProgress(response: BaseApi.ApiProgressResponse) {
            fragment.showDevicesProgress(true)
        }

        override fun onSuccess(response: BaseApi.ApiSuccessResponse) {
            super.onSuccess(response)
            fragment.showDevicesProgress(false)
            (response.data as? Array<*>)?.filterIsInstance<GridioDevice>()?.let {
                fragment.initDevices(it)
            }
        }

        override fun onError(response: BaseApi.ApiErrorResponse) {
            fragment.showDevicesProgress(false)
            super.onError(response)
        }
    }

/**
 * Devices, locations and prices together; progress shows on the swipe-refresh indicator.
 */
internal fun allDataStatusObserver(fragment: GridioDevicesFragment) =
    object : BaseViewModel.BaseStatusObserver(fragment) {
        override fun onSuccess(response: BaseApi.ApiSuccessResponse) {
            super.onSuccess(response)
            (response.data as? GridioAllData)?.let {
                fragment.initAllData(it)
            }
        }
    }

/**
 * The adapter has already shown the new config, so only progress and errors are handled.
 */
internal fun deviceConfigStatusObserver(fragment: GridioDevicesFragment) =
    object : BaseViewModel.BaseStatusObserver(fragment) {}

/**
 * The toggle already shows the new state, so only progress and errors are handled.
 */
internal fun deviceOptOutStatusObserver(fragment: GridioDevicesFragment) =
    object : BaseViewModel.BaseStatusObserver(fragment) {}

/**
 * removeDevice has already taken the device off the list, so only progress and errors are handled.
 */
internal fun deviceDeleteStatusObserver(fragment: GridioDevicesFragment) =
    object : BaseViewModel.BaseStatusObserver(fragment) {}

/**
 * Opens the vehicle integration page; onResume reloads the data when the user comes back.
 */
internal fun integrationUrlStatusObserver(fragment: GridioDevicesFragment) =
    webComponentStatusObserver(fragment) { fragment.mAddVehicleOpened = true }

/**
 * Opens the solar integration page; onResume reloads the data when the user comes back.
 */
internal fun solarIntegrationUrlStatusObserver(fragment: GridioDevicesFragment) =
    webComponentStatusObserver(fragment) { fragment.mAddSolarOpened = true }

/**
 * On a String URL, marks which page was opened and opens it in the Gridio web component.
 */
private fun webComponentStatusObserver(fragment: GridioDevicesFragment, markOpened: () -> Unit) =
    object : BaseViewModel.BaseStatusObserver(fragment) {
        override fun onSuccess(response: BaseApi.ApiSuccessResponse) {
            super.onSuccess(response)
            if (response.data is String) {
                markOpened()
                fragment.model.openGridioWebComponent(fragment.requireContext(), response.data as String)
            }
        }
    }
