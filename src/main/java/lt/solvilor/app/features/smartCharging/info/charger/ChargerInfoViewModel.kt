/*
 * Fetches one charger's details and publishes them as an info card in a state flow. On
 * construction the card is filled from the repository, if it returns a charger for deviceId. After
 * that, the load and refresh events fetch from the backend and replace the card. Widget actions
 * for device info and settings are passed to the parent as navigation events, and other actions go
 * to the base class.
 */
package lt.solvilor.app.features.smartCharging.info.charger

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import lt.solvilor.app.R
import lt.solvilor.app.core.ComposableBaseViewModel
import lt.solvilor.app.core.NavContext
import lt.solvilor.app.core.UiText
import lt.solvilor.app.data.ChargerData
import lt.solvilor.app.data.repository.EnodeRepository
import lt.solvilor.app.design.components.AppInfoCardData
import lt.solvilor.app.design.components.AppInfoCardDataRow
import lt.solvilor.app.feature.menu.menu.components.Link
import lt.solvilor.app.features.smartCharging.SmartChargingEvent
import lt.solvilor.app.features.smartCharging.SmartChargingNavigatePath
import lt.solvilor.app.service.retrofit.WidgetActionType

class ChargerInfoViewModel(
    val uoid: Int?,
    private val deviceId: String,
    private val enodeRepository: EnodeRepository = EnodeRepository(),
    val onRootEvent: (SmartChargingEvent) -> Unit = {},
) : ComposableBaseViewModel() {
    // Updates go through update, so each change copies the current state and keeps fields other
    // code has set. The UI collects state, the read-only view.
    val _state = MutableStateFlow(ChargerInfoState())
    val state = _state.asStateFlow()

    init {
        // If the repository returns null, infoCard stays null until a backend load succeeds.
        enodeRepository.getCharger(deviceId)?.let { device ->
            _state.update {
                it.copy(
                    infoCard = buildInfoCard(device),
                )
            }
        }
    }

    fun sendEvent(event: ChargerInfoEvent) {
        when (event) {
            // A plain load leaves isRefreshing untouched, so no refresh indicator is shown.
            ChargerInfoEvent.RequestDataLoad -> viewModelScope.launch {
                load()
            }

            ChargerInfoEvent.RequestDataRefresh -> {
                // Both flag changes and the load run in one coroutine, so isRefreshing stays true
                // for the whole suspended load.
                viewModelScope.launch {
                    _state.update {
                        it.copy(
                            isRefreshing = true,
                        )
                    }
                    load()
                    _state.update {
                        it.copy(
                            isRefreshing = false,
                        )
                    }
                }
            }
        }
    }

    override fun handleWidgetAction(
        link: Link,
        navCtx: NavContext?,
    ) {
        // Navigation is not done here; the parent receives it through onRootEvent.
        when (link.actionType) {
            WidgetActionType.DEVICE_INFO -> onRootEvent(
                SmartChargingEvent.Navigate(SmartChargingNavigatePath.VehicleInfo(deviceId))
            )
            WidgetActionType.DEVICE_SETTINGS -> onRootEvent(
                SmartChargingEvent.Navigate(SmartChargingNavigatePath.VehicleInfo(deviceId))
            )
            else -> super.handleWidgetAction(link, navCtx)
        }
    }

    private suspend fun load() {
        // The mapper's safe cast gives null for data that is not ChargerData. When the result is
        // null the state is not changed, so the earlier card stays shown.
        loadData<ChargerData?>(
            backendCall = {
                mBackendService?.doGetCharger(
                    devicedId = deviceId,
                )
            },
            mapper = { apiResponse -> apiResponse.data as? ChargerData },
        )?.let { data ->
            _state.update {
                it.copy(
                    infoCard = buildInfoCard(data),
                )
            }
        }
    }

    // All three rows read from device.information, so if information is null the card has a title
    // and three rows with null values.
    private fun buildInfoCard(device: ChargerData): AppInfoCardData {
        return AppInfoCardData(
            title = UiText.ResourceString(R.string.add_device_charger_title),
            rows = listOf(
                AppInfoCardDataRow(
                    title = UiText.ResourceString(R.string.home_solar_power_system_info_inverter_brand_title),
                    value = device.information?.brand,
                ),
                AppInfoCardDataRow(
                    title = UiText.ResourceString(R.string.home_solar_power_system_info_inverter_model_title),
                    value = device.information?.model,
                ),
                AppInfoCardDataRow(
                    title = UiText.ResourceString(R.string.home_solar_power_system_info_inverter_serial_no_title),
                    value = device.information?.serialNumber,
                ),
            ),
        )
    }
}
