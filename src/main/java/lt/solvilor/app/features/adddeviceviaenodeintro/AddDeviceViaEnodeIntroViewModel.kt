/*
 * Drives the screen that starts linking a device through Enode. The UI sends events to onEvent. A
 * tap fetches a link token from the backend through loadData and emits a StartLinking navigation
 * effect that carries it. A reported linking success emits the OnAdded navigation. State lives in
 * a StateFlow seeded from initialState, and init fills in the user object whose uoid matches.
 * Effects go out once through a small shared flow.
 */
package lt.solvilor.app.features.adddeviceviaenodeintro

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import lt.solvilor.app.core.BaseApi
import lt.solvilor.app.core.ComposableBaseViewModel
import lt.solvilor.app.data.EnodeLinkData
import lt.solvilor.app.data.EnodeVendorType

class AddDeviceViaEnodeIntroViewModel(
    val uoid: Int? = null,
    private val redirectUri: String,
    private val deviceType: EnodeVendorType,
    val initialState: AddDeviceViaEnodeIntroState = AddDeviceViaEnodeIntroState(deviceType = deviceType),
) : ComposableBaseViewModel() {

    private val _state = MutableStateFlow(initialState)
    val state = _state.asStateFlow()

    /**
     * With no replay and one buffered slot that drops the oldest, tryEmit never suspends. An
     * effect emitted while no one collects is lost, not replayed later.
     */
    private val _effects = MutableSharedFlow<AddDeviceViaEnodeIntroEffect>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    val effects = _effects.asSharedFlow()

    init {
        uoid?.let {
            // Looks up the object with this uoid in the stored user data. If none matches,
            // userObject stays null.
            mPrefs?.userData?.objects?.find { userObject -> userObject.uoid == it }?.let { userObject ->
                _state.update { current -> current.copy(userObject = userObject) }
            }
        }
    }

    fun onEvent(event: AddDeviceViaEnodeIntroEvent) {
        when (event) {
            AddDeviceViaEnodeIntroEvent.AddDeviceTapped -> getLinkTokenForEnode()
            AddDeviceViaEnodeIntroEvent.LinkingSucceeded -> handleLinkingSucceeded()
        }
    }

    private fun getLinkTokenForEnode() = viewModelScope.launch {
        loadData(
            backendCall = {
                when (deviceType) {
                    EnodeVendorType.VEHICLE -> {
                        // Vehicle integration uses a different endpoint without uoid
                        mBackendService?.doGetEnodeVehicleLinkToken(
                            redirectUri = redirectUri
                        )
                    }
                    else -> {
                        // Other integrations require uoid
                        uoid?.let {
                            // The uoid is sent as a string. When uoid is null, the fallback below
                            // builds a 504 error response locally instead of calling the backend.
                            mBackendService?.doGetEnodeLinkToken(
                                uoid = "$it",
                                redirectUri = redirectUri,
                                vendorType = deviceType,
                            )
                        } ?: BaseApi.ApiErrorResponse("uoid is required for ${deviceType.name} integration", 504)
                    }
                }
            },
        ) { it.data as EnodeLinkData }?.let {
            _effects.tryEmit(
                AddDeviceViaEnodeIntroEffect.Navigate(
                    AddDeviceViaEnodeIntroNavigateAction.StartLinking(it.linkToken)
                )
            )
        }
    }

    private fun handleLinkingSucceeded() = viewModelScope.launch {
        // Ignores the success while the base view model reports busy, so the added navigation is
        // skipped rather than queued.
        if (isBusy.value) return@launch
        // Notify the UI that the device has been added
        _effects.tryEmit(AddDeviceViaEnodeIntroEffect.Navigate(AddDeviceViaEnodeIntroNavigateAction.OnAdded))
    }
}
