/*
 * Holds the device list and loading flag for an HVAC selection sheet, exposed as read-only flows
 * over private mutable ones. The list starts from the given devices, and construction fetches when
 * those are null or empty. Fetching and adding both run the backend call on the IO dispatcher,
 * then replace the whole list from an array response, keeping only CoreDeviceDTO entries.
 */
package lt.solvilor.app.features.hvac.hvacsSelection

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.core.ComposableBaseViewModel
import lt.solvilor.app.data.CoreDeviceDTO
import lt.solvilor.app.data.EnodeVendorCategory

class SelectHvacBottomSheetViewModel(
    private val uoid: String,
    private val vendorType: EnodeVendorCategory,
    initialDevices: List<CoreDeviceDTO>?
) : ComposableBaseViewModel() {

    private val _devices = MutableStateFlow<List<CoreDeviceDTO>>(initialDevices ?: emptyList())
    val devices: StateFlow<List<CoreDeviceDTO>> = _devices.asStateFlow()

    /**
     * Starts true only for null input; an empty list starts false, though init then sets it true
     * through load.
     */
    private val _isLoading = MutableStateFlow(initialDevices == null)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    init {
        if (initialDevices.isNullOrEmpty()) {
            load()
        }
    }

    fun load(): Job = viewModelScope.launch {
        _isLoading.value = true
        val response = withContext(Dispatchers.IO) {
            mBackendService?.doGetObjectDevices(uoid, vendorType)
        }
        when (response) {
            is BaseApi.ApiSuccessResponse -> {
                // A non-array payload empties the list; a failed or null response falls to else
                // and keeps the old list.
                _devices.value = (response.data as? Array<*>)?.filterIsInstance<CoreDeviceDTO>() ?: emptyList()
                _isLoading.value = false
            }

            else -> {
                _isLoading.value = false
            }
        }
    }

    fun addDevice(ids: Array<String>, onSuccess: () -> Unit): Job = viewModelScope.launch {
        _isLoading.value = true
        val response = withContext(Dispatchers.IO) {
            mBackendService?.doAddObjectDevices(uoid, ids, vendorType)
        }

        when (response) {
            is BaseApi.ApiSuccessResponse -> {
                _devices.value = (response.data as? Array<*>)?.filterIsInstance<CoreDeviceDTO>() ?: emptyList()
                // The callback runs before the loading flag is cleared below.
                onSuccess()
            }

            else -> {}
        }
        _isLoading.value = false
    }
}
