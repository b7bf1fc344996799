/*
 * Holds the device list for one object and vendor category as state flows. The list comes from the
 * caller or, when that list is null or empty, from the backend on creation. Both load and
 * addDevice raise isLoading, call the backend on the IO dispatcher, replace the list from a
 * successful response, then clear isLoading.
 */
package lt.solvilor.app.features.inverter.InvertersSelection

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.core.ComposableBaseViewModel
import lt.solvilor.app.data.CoreDeviceDTO
import lt.solvilor.app.data.EnodeVendorCategory

class SelectInverterBottomSheetViewModel(
    private val uoid: String,
    private val vendorType: EnodeVendorCategory,
    initialDevices: List<CoreDeviceDTO>?
) : ComposableBaseViewModel() {

    private val _devices = MutableStateFlow(initialDevices ?: emptyList())
    val devices: StateFlow<List<CoreDeviceDTO>> = _devices.asStateFlow()

    /**
     * Starts true only for a null list. An empty list starts false, but load sets it true at once.
     */
    private val _isLoading = MutableStateFlow(initialDevices == null)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    init {
        if (initialDevices == null || initialDevices.isEmpty()) {
            load()
        }
    }

    fun load(): Job = viewModelScope.launch {
        _isLoading.value = true
        val result = withContext(Dispatchers.IO) {
            mBackendService?.doGetObjectDevices(uoid, vendorType)
        }
        if (result is BaseApi.ApiSuccessResponse) {
            // A payload that is not an array empties the list. A failed or null result leaves it
            // unchanged.
            _devices.value = (result.data as? Array<*>)?.filterIsInstance<CoreDeviceDTO>() ?: emptyList()
        }
        _isLoading.value = false
    }

    fun addDevice(deviceId: String, onSuccess: () -> Unit): Job = viewModelScope.launch {
        _isLoading.value = true
        val result = withContext(Dispatchers.IO) {
            mBackendService?.doAddObjectDevices(uoid, arrayOf(deviceId), vendorType)
        }
        if (result is BaseApi.ApiSuccessResponse) {
            _devices.value = (result.data as? Array<*>)?.filterIsInstance<CoreDeviceDTO>() ?: emptyList()
            // Runs only on success, after the list has been replaced.
            onSuccess()
        }
        _isLoading.value = false
    }
}
